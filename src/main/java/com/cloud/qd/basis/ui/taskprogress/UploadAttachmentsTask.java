/*
 * Uploads media attachments in the background and then records the outcome on the UI thread.
 * onPreExecute sets taskState to 3. doInBackground runs uploadAttachments, which checks the server
 * and version, sends each pending entity through WsClient, and marks successes in memory by
 * setting isUpload to 1. It may also delete the local file, and it returns 0, -1 or -2.
 * onPostExecute passes that code to handleResult, which persists the marked entities through
 * MediaInputDao, refreshes the activity's counts and shows the outcome. The shared entities list
 * carries the state between the two phases.
 */
package com.cloud.qd.basis.ui.taskprogress;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.datainfo.entity.MediaDataEntity;
import com.cloud.qd.basis.dao.MediaInputDao;
import com.cloud.qd.basis.android.xml.FileHelper;
import com.cloud.qd.basis.net.WsClient;
import com.cloud.app.basis.config.ConfigManager;
import com.cloud.view.basis.util.StringUtil;

import java.util.ArrayList;

class UploadAttachmentsTask extends AsyncTask {

    final Activity_TaskProgress activity;

    UploadAttachmentsTask(Activity_TaskProgress activity) {
        super();
        this.activity = activity;
    }

    /**
     * Shared between the background upload and handleResult; a non-null first parameter replaces
     * it, otherwise the empty list means nothing to upload.
     */
    ArrayList<MediaDataEntity> entities = new ArrayList<MediaDataEntity>();

    /**
     * 上传线程开始任务
     *
     * @param params
     * @return 0:上传成功
     * -1:上传失败
     * -2:插件版本号过低，需要升级
     */
    protected Integer uploadAttachments(Object... params) {

        Object _params = null;
        if (params.length > 0)
            _params = params[0];

        if (_params != null) {
            // 初始化,记录所有要上传的附件文档
            entities = (ArrayList<MediaDataEntity>) _params;
        }
        // With no entities, the status is shown for 500 ms and 0 is returned, so handleResult
        // still refreshes the counts from the database.
        if (entities.size() == 0) {// 若没有任何要上传的附件对象，终止线程，不执行
            // 开始提示没有要上传附件内容
            activity.showStatus(R.string.taskProgress_uploading_nowater);
            try {
                Thread.sleep(500);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return 0;
            // 结束提示没有要上传附件内容
        } else// 有附件需要上传，继续执行上传线程
        {
            // 开始提示开始上传单据
            activity.showStatus(R.string.taskProgress_uploading);
            activity.checkServerStatus();
            try {
                Thread.sleep(100);

            } catch (InterruptedException e) {

                e.printStackTrace();
            }
            // 判断版本号，若插件版本号过低，则需要升级插件
            MessageInfo messageInfo = MessageInfo.getInstance();
            // 判断Webservice运行服务是否正常
            if (messageInfo.getMessageType() == 1) {
                return -1;
            } else// 需要判断版本,Messageinfo里面包含版本号信息，当无版本信息时，默认通过验证
            {
                // The stored server version is compared with the reply's tag, or "" when there is
                // none; a true result ends with -2 before any file is sent.
                if (StringUtil.compareVersion(activity.app.getStaticGlobalInfo()
                        .getServerVersion(), messageInfo.getTag() == null ? ""
                        : messageInfo.getTag().toString())) {
                    return -2;// 插件版本过低，需要升级
                } else// 当前版本有大于或等于插件版本号，则可以继续执行上传操作
                {
                    int resultType = 0;
                    MessageInfo mInfo = MessageInfo.getInstance();
                    Object object = mInfo.getTag();
                    // A non-null tag that differs from the stored version replaces it and is
                    // written to the config file, so later checks compare against the newest
                    // reply.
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
                    // 开始提示正在上传附件
                    activity.showStatus(R.string.taskProgress_uploading_water);
                    int toDeleteCount = 0;
                    // 判断是否需要在上传后删除附件信息
                    if (activity.keepLatestCheck.isChecked()
                            && !activity.keepByDateCheck.isChecked()) {
                        // 设置了保存最新N条，未单据日期，默认直接从附件服务器下载重看
                        String count = activity.keepCountEdit.getText().toString();
                        if (!TextUtils.isEmpty(count)) {
                            toDeleteCount = Integer.valueOf(count);
                        }

                    } else if (activity.deleteAfterUploadCheck.isChecked()) {
                        // 上传后就删
                    } else if (activity.manualDeleteCheck.isChecked()) {
                        // 手动删除，不自动删除
                    }

                    int fileCount = entities.size();
                    if (fileCount != 0) {

                        for (int i = 0; i < fileCount; i++) {
                            MediaDataEntity entity = entities.get(i);

                            // Entities already marked 1 are skipped, so a list may mix old and new
                            // uploads without resending.
                            if (entity.getIsUpload() == 0) {// 为需要上传的附件对象
                                // 初始化进度条
                                activity.resetProgress();
                                String textViewString = "正在上传第" + (i + 1) + "个附件";
                                // The bar position is the share of entities before this one, for
                                // example the third of five gives (2 / 5) * 100 = 40.
                                activity.opResultInfo(textViewString,
                                        (int) ((i * 1.0 / fileCount) * 100));

                                // 初始化一下进度条操作时间，让其能够多停留一会儿
                                try {
                                    Thread.sleep(100);

                                } catch (InterruptedException e) {

                                    e.printStackTrace();
                                }

                                boolean isUp = false;
                                // 上传单个文件
                                isUp = new WsClient(activity.app)
                                        .fileUpload(activity.app, entity); // 附件上传
                                if (isUp) {
                                    FileHelper helper = new FileHelper();
                                    String filePath = entity.getFilePath();

                                    // 上传成功
                                    textViewString = "第" + (i + 1) + "个"
                                            + "附件" + "上传成功！";
                                    activity.opResultInfo(textViewString, 100);
                                    // The mark is only in memory here; handleResult later writes
                                    // it through MediaInputDao, and the local file may already be
                                    // gone before that record is updated.
                                    entity.setIsUpload(1);
                                    // 单据上传成功后，状态设置已上传(历史上传)
                                    if (entity.isDeleteFromLocal(toDeleteCount)) {
                                        if (helper.deleteFile(filePath)) {
                                            // 提示
                                            textViewString = "第" + (i + 1) + "个"
                                                    + "附件" + "上传成功且已从本地删除缓存！";
                                            activity.opResultInfo(textViewString,
                                                    100);
                                        }

                                    }
                                } else {
                                    // 上传失败
                                    textViewString = "第" + (i + 1) + "个"
                                            + "附件" + "上传失败！";
                                    activity.opResultInfo(textViewString, 100);
                                }

                                try {
                                    Thread.sleep(500);

                                } catch (InterruptedException e) {

                                    e.printStackTrace();
                                }
                            }
                        }
                        String msg = activity.getResources().getString(
                                R.string.taskProgress_upload_success);
                        activity.resetProgress();
                        activity.opResultInfo(msg);
                        // 0 is returned whatever the per-file outcomes were; failed files keep
                        // isUpload 0 and are only reported in the status text.
                        resultType = 0;
                    }
                    return resultType;
                }
            }
        }
    }

    /**
     * Runs on the UI thread from onPostExecute. A null result only clears taskState.
     */
    protected void handleResult(Integer result) {
        // 返回提示信息
        if (result != null) {
            // 0 leads to persisting, -2 to a version message, and any other code, in practice -1,
            // to the server's message content.
            switch (Integer.valueOf(result)) {

                case 0:
                    // 0，代表上传成功,改变附件上传后的状态
                    // 默认1秒钟过后，自动刷新界面显示的数据
                    try {
                        Thread.sleep(1000);

                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }
                    int fileCount = entities.size();
                    int toDeleteCount = 0;
                    // Must match the count computed in uploadAttachments, so records are removed
                    // by the same rule that decided whether the file was deleted.
                    if (activity.keepLatestCheck.isChecked()
                            && !activity.keepByDateCheck.isChecked()) {
                        // 设置了保存最新N条，未单据日期，默认直接从附件服务器下载重看
                        String count = activity.keepCountEdit.getText().toString();
                        if (!TextUtils.isEmpty(count)) {
                            toDeleteCount = Integer.valueOf(count);
                        }

                    } else if (activity.deleteAfterUploadCheck.isChecked()) {
                        // 上传后就删
                    } else if (activity.manualDeleteCheck.isChecked()) {
                        // 手动删除，不自动删除
                    }

                    MediaInputDao mInputDao = new MediaInputDao(activity.app);
                    for (int i = 0; i < fileCount; i++) {
                        MediaDataEntity entity = entities.get(i);
                        // Every entity marked 1 is saved, including ones that were already marked
                        // before this run.
                        if (entity.getIsUpload() == 1) {// is uploaded
                            mInputDao.setMediaDataState(entity);
                            if (entity.isDeleteFromLocal(toDeleteCount)) {
                                mInputDao.deleteMediaData(entity);
                            }

                            // 初始化一下进度条操作时间，让其能够多停留一会儿
                            try {
                                Thread.sleep(100);

                            } catch (InterruptedException e) {

                                e.printStackTrace();
                            }
                        }
                    }
                    // 上传完成，更新统计信息
                    activity.fileCount = mInputDao
                            .getFileUploadCount(0);
                    // 更新统计信息
                    activity.fileNeedUploadCount = mInputDao
                            .getFileNeedUploadCount(0);
                    activity.setTextViewData();
                    break;
                case -2:
                    MessageInfo mInfo = MessageInfo.getInstance();
                    // Without a tag in the reply, a fixed upgrade message is shown; otherwise the
                    // message names the stored server version as the minimum.
                    if (mInfo.getTag() == null || mInfo.getTag().toString().length() <= 0) {
                        activity.opResultInfo("失败:为了保证软件的正确运行，请在示例控制台升级插件！", 100);
                    } else {
                        activity.opResultInfo(
                                activity.getResources().getString(R.string.taskProgress_plugin_ver_toolow_need_upgrade)
                                        + activity.app.getStaticGlobalInfo()
                                        .getServerVersion() + "以上版本插件,请升级之后使用！!",
                                100);
                    }
                    break;
                default:
                    activity.opResultInfo("失败:"
                            + MessageInfo.getInstance().getContentString(
                            activity.app), 100);
                    break;
            }
        }

        // Set on every path, including a null result, so the activity is marked idle whenever the
        // task finishes.
        activity.taskState = 0;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // 上传线程开始任务
        return uploadAttachments(params);
    }

    @Override
    protected void onPostExecute(Object result) {

        handleResult((Integer) result);
    }

    @Override
    protected void onPreExecute() {
        activity.taskState = 3;
        activity.resetProgress();
        activity.showStatus(R.string.taskProgress_ready_upload_attach_data);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        activity.updateProgress((Integer) (values[0]));
    }

}
