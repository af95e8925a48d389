/*
 * First stage of uploading the current payment document. In the background it builds the
 * document's pending upload string, calls activity.beforeUpload, and then reads MessageInfo to
 * check the server version. It then sends the string through WsClient, using the encryption flag
 * and verify value from the operator settings. If the send leaves MessageInfo at type 0,
 * onPostExecute starts PayDocUploadTask with the reply tag and syncType; otherwise it shows a
 * no-internet toast. syncType and uploadContent are set in the background and read afterwards on
 * the UI thread.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cloud.qd.basis.R;
import com.cloud.app.basis.config.ConfigManager;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.dao.SyncDbWriter;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.net.WsClient;
import com.cloud.view.basis.util.StringUtil;

// 付款单上传任务：校验服务器版本后上传单据数据
@SuppressWarnings("rawtypes")
class PayDocVersionCheckTask extends AsyncTask {

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object... params) {
        return checkVersion(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleVersionResult((Boolean) result);
    }

    /**
     * 上传完成回调：成功时继续处理服务器返回结果，失败时提示
     *
     * @param result 上传是否成功
     */
    protected void handleVersionResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            // checkVersion also returns true when there was nothing to send. This check is what
            // keeps an empty upload from starting PayDocUploadTask.
            if (uploadContent != null && uploadContent.length() != 0) {
                MessageInfo uploadMesssagegInfo = MessageInfo.getInstance();
                PayDocUploadTask asyncTask = new PayDocUploadTask(activity);
                // The reply tag becomes PayDocUploadTask's content, and syncType becomes its
                // Integer second argument.
                asyncTask.execute(uploadMesssagegInfo.getTag(), syncType);
            }
        } else {
            Toast.makeText(activity.context, R.string.noInternet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {
        Toast.makeText(activity.context, R.string.progress_log_upload_1, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
    }

    int syncType;
    String uploadContent;

    protected Boolean checkVersion(Object... params) {
        SyncDbWriter dbWriterSync = new SyncDbWriter(activity.context);
        // params[0] must be an Integer. Only the value 0 gathers the document's data, so any other
        // sync type leaves the content empty.
        this.syncType = (Integer) params[0];
        StringBuilder stringBuilderContent = new StringBuilder();
        if (params != null && params.length > 0 && params[0].toString().equals("0")) {
            stringBuilderContent.append(dbWriterSync.getStringNeedUpDlyndxBasis(activity.context, null, activity.document.getVchcode()));
        }
        uploadContent = stringBuilderContent.toString();
        if (uploadContent != null && uploadContent.length() != 0) {
            // MessageInfo is read shortly after this call, so the type and tag it holds at that
            // point decide the version check.
            activity.beforeUpload();
        } else {
            // With nothing to send, the method waits 500 ms and returns true without any version
            // check or upload.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (uploadContent == null || uploadContent.length() == 0) {
                return true;
            }
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        MessageInfo messgegInfo = MessageInfo.getInstance();
        if (messgegInfo.getMessageType() == 1) {
            return false;
        }
        // compareVersion gets the stored server version first and the tag second, with "" when the
        // tag is null. A true result puts an upgrade message into MessageInfo and fails the
        // upload.
        if (StringUtil.compareVersion(activity.context.getStaticGlobalInfo().getServerVersion(), (messgegInfo.getTag() == null ? "" : messgegInfo.getTag().toString()))) {
            messgegInfo.setContent(activity.getResources().getString(R.string.warn_version) + activity.context.getStaticGlobalInfo().getServerVersion() + "以上版本插件 , 请升级之后使用！!");
            return false;
        } else {
            MessageInfo versionMessageInfo = MessageInfo.getInstance();
            Object tag = versionMessageInfo.getTag();
            // A tag that differs from the stored server version replaces it, and writeXml(0) saves
            // the configuration.
            if (tag != null && !tag.toString().equals(activity.context.getStaticGlobalInfo().getServerVersion())) {
                activity.context.getStaticGlobalInfo().setServerVersion(versionMessageInfo.getTag().toString());
                ConfigManager manager = new ConfigManager(activity.context);
                manager.writeXml(0);
            }
        }
        WsClient client = new WsClient(activity.context);
        SettingsDao settingsDao = new SettingsDao(activity.context);
        // Only row 0 of the settings is used: column 0 equal to 1 turns encryption on, and column
        // 11 supplies verify. Without settings, encryption stays on and verify is empty.
        String[][] operateSettingsEntities = (String[][]) settingsDao.selectOperateSettingsEntity();
        boolean useEncryption = true;
        String verify = "";
        if (operateSettingsEntities != null) {
            useEncryption = (Integer.valueOf(operateSettingsEntities[0][0]) == 1) ? true : false;
            verify = operateSettingsEntities[0][11];
        }
        GuidZG guid = new GuidZG();
        // The length argument is the content's byte count in the platform default charset, which
        // exceeds the character count when the text contains Chinese characters.
        client.upload4AndroidEntity(useEncryption, activity.context, guid.toString(), 0L, uploadContent.getBytes().length, uploadContent, verify);
        MessageInfo msg = MessageInfo.getInstance();
        // Success depends only on the MessageInfo type left by the send; 0 means success.
        return (msg.getMessageType() == 0 ? true : false);
    }

    Activity_payDoc activity;

    PayDocVersionCheckTask(Activity_payDoc activity) {
        this.activity = activity;
    }
}
