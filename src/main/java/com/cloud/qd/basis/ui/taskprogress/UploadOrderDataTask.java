/*
 * Uploads pending records to the server as one text payload, then hands the reply to UploadTask.
 * buildAndUpload gathers content from SyncDbWriter by mode, checks the server and version, and
 * sends the payload with WsClient. It returns true on success or when there is nothing to send.
 * handleResult runs on the UI thread and either starts UploadTask with the reply tag and mode or
 * shows the error content. mode and uploadContent are stored in fields so that handleResult can
 * see what the background step produced.
 */
package com.cloud.qd.basis.ui.taskprogress;

import android.os.AsyncTask;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.dao.SyncDbWriter;
import com.cloud.qd.basis.net.WsClient;
import com.cloud.app.basis.config.ConfigManager;
import com.cloud.view.basis.util.StringUtil;

class UploadOrderDataTask extends AsyncTask {

    final Activity_TaskProgress activity;

    UploadOrderDataTask(Activity_TaskProgress activity) {
        super();
        this.activity = activity;
    }

    int mode;

    String uploadContent;

    /**
     * 上传线程开始任务
     *
     * @param params
     * @return true:上传成功或没有要上传的单据
     * false:上传失败或插件版本号过低，需要升级
     */
    protected Boolean buildAndUpload(Object... params) {

        // params[0] must be an Integer; 0 selects orders, dlyndx entries and stock checks, and any
        // other value selects check-ins, operator locations and btype locations.
        mode = (Integer) (params[0]);

        SyncDbWriter syncDbWriter = new SyncDbWriter(
                activity.app);
        StringBuilder sBuilder = new StringBuilder();
        if (params != null && params.length > 0 && params[0].toString().equals("0")) {
            sBuilder.append(syncDbWriter.getStringNeedUpDlyNdxOrder(null));
            sBuilder.append(syncDbWriter.getStringNeedUpDlyndx(activity.app, null));
            sBuilder.append(syncDbWriter.getStringNeedUpStockCheck(null));
        } else {
            sBuilder.append(syncDbWriter
                    .getStringNeedUpMobileCheckIn());
            sBuilder.append(syncDbWriter.getStringNeedUpOperaterLocation());
            sBuilder.append(syncDbWriter.getStringNeedUpBtypeLocation());
        }
        uploadContent = sBuilder.toString();
        if (uploadContent != null && uploadContent.length() != 0) {
            // 开始提示开始上传单据
            activity.showStatus(R.string.taskProgress_uploading);
        } else {

            // 开始提示没有要上传单据
            activity.showStatus(R.string.taskProgress_uploading_nowater);
            try {
                Thread.sleep(500);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // 结束提示没有要上传单据
            if (uploadContent == null || uploadContent.length() == 0) {
                // 单据上传结束标志
                return true;
            }
        }

        activity.checkServerStatus();
        try {
            Thread.sleep(500);

        } catch (InterruptedException e) {

            e.printStackTrace();
        }
        // 判断版本号，若插件版本号过低，则需要升级插件
        MessageInfo messageInfo = MessageInfo.getInstance();
        // 判断Webservice运行服务是否正常
        if (messageInfo.getMessageType() == 1) {
            return false;
        } else// 需要判断版本,Messageinfo里面包含版本号信息，当无版本信息时，默认通过验证
        {
            if (StringUtil.compareVersion(activity.app.getStaticGlobalInfo()
                    .getServerVersion(), messageInfo.getTag() == null ? ""
                    : messageInfo.getTag().toString())) {
                // The upgrade text is stored in MessageInfo, so handleResult shows it through
                // getContentString when false comes back.
                messageInfo.setContent(activity
                        .getResources()
                        .getString(R.string.taskProgress_plugin_ver_toolow_need_upgrade)
                        + activity.app.getStaticGlobalInfo()
                        .getServerVersion()
                        + "以上版本插件 , 请升级之后使用！!");

                return false;// 插件版本过低，需要升级
            } else// 当前版本有大于或等于插件版本号，则可以继续执行上传操作
            {

                MessageInfo mInfo = MessageInfo.getInstance();

                Object object = mInfo.getTag();
                if (object != null) {
                    // 版本号不符合小于当前的版本号，则全局变量和配置文件的全局信息要保存下来
                    if (!object.toString().equals(activity.app.getStaticGlobalInfo().getServerVersion())) {
                        activity.app.getStaticGlobalInfo().setServerVersion(
                                mInfo.getTag().toString());

                        // 把新的网络版本号写入配置文件
                        ConfigManager mgr = new ConfigManager(
                                activity.app);
                        mgr.writeXml(0);
                    }
                }
                // 开始提示正在上传单据
                activity.showStatus(R.string.taskProgress_uploading_water);
                // 开始创建单据，上传XML

                WsClient client = new WsClient(activity.app);

                SettingsDao settingDao = new SettingsDao(activity.app);
                String[][] settings = (String[][]) settingDao.selectOperateSettingsEntity();
                boolean isTest = true;
                String custom = "";
                // Without settings, the upload defaults to test mode with an empty custom value;
                // otherwise column 0 equal to 1 means test and column 11 is the custom value.
                if (settings != null) {
                    isTest = Integer.valueOf(settings[0][0]) == 1;
                    custom = settings[0][11];
                }

                GuidZG currZg = new GuidZG();
                // The length passed is the payload's byte count in the platform default charset,
                // with a new GuidZG string as its identifier.
                client.upload4AndroidEntity(isTest, activity.app, currZg.toString(), 0L,
                        uploadContent.getBytes().length, uploadContent, custom);

                // Success is judged only by the message type MessageInfo holds after the upload
                // call, where 0 means true.
                return MessageInfo.getInstance().getMessageType() == 0 ? true :
                        false;
            }
        }

    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            if (uploadContent == null || uploadContent.length() == 0) {
                // 开始提示没有要上传单据
                activity.showStatus(R.string.taskProgress_uploading_nowater);
            } else {

                activity.showStatus(R.string.taskProgress_upload_success);

                MessageInfo mInfo = MessageInfo.getInstance();
                // The follow-up task receives the server reply tag and the same mode, so it acts
                // on the batch just sent.
                new UploadTask(activity)
                        .execute(mInfo.getTag(), mode);

            }
        } else {
            // 提示出错信息

            activity.opResultInfo(MessageInfo.getInstance().getContentString(
                    activity.app), 100);

        }
        // Reached on every result, so the activity is marked idle; a cancelled task skips
        // onPostExecute and leaves taskState at 2.
        activity.taskState = 0;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return buildAndUpload(params);

    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        activity.taskState = 2;
        activity.resetProgress();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);

    }

}
