/*
 * Uploads one entity in the background. objects[0] selects the kind of entity and objects[1]
 * supplies it. doUpload serializes the entity with SyncDbWriter, asks the activity to check the
 * server version, uploads the text through WsClient and, on success, starts an UploadTask with the
 * reply's tag. Each step's outcome is read from the MessageInfo singleton after the call, not from
 * a return value. onPostExecute passes the boolean to onUploadResult, which sets the activity's
 * uploadSucceeded and uploadFinished flags and shows the matching dialog.
 */
package com.cloud.qd.basis.ui.base;

import com.cloud.qd.basis.R;
import android.os.AsyncTask;
import android.view.View;

import com.cloud.app.basis.config.ConfigManager;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.dao.SyncDbWriter;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.StockCheckEntity;
import com.cloud.qd.basis.net.WsClient;
import com.cloud.view.basis.util.StringUtil;

public class UploadTask2 extends AsyncTask {
    final BaseActivity activity;
    String payload;
    View uploadView;

    public UploadTask2(BaseActivity baseActivity, View uploadView) {
        this.activity = baseActivity;
        this.uploadView = uploadView;
    }

    /**
     * Returns true when there is nothing to send: null, fewer than two arguments, or an empty
     * payload. Returns false when the version check or the upload fails. For example, execute(2,
     * stockCheck) serializes one StockCheckEntity.
     */
    protected Boolean doUpload(Object... objects) {
        if (objects == null || objects.length <= 1) {
            return true;
        }
        SyncDbWriter syncDbWriter = new SyncDbWriter(this.activity.app);
        StringBuilder stringBuilder = new StringBuilder();

        // objects[0] is parsed through toString, so both 1 and "1" select case 1. Any other number
        // leaves the builder empty, and the empty-payload branch then returns true.
        switch (Integer.parseInt(objects[0].toString())) {
            case 0:
                stringBuilder.append(syncDbWriter.getStringNeedUpDlyndx(
                        this.activity.app, new DlyndxEntity[]{
                                (DlyndxEntity) objects[1]
                        }));
                break;
            case 1:
                stringBuilder.append(syncDbWriter.getStringNeedUpDlyNdxOrder(
                        new DlyNdxOrderEntity[]{((DlyNdxOrderEntity) objects[1])}));
                break;
            case 2:
                stringBuilder.append(syncDbWriter.getStringNeedUpStockCheck(
                        new StockCheckEntity[]{
                                (StockCheckEntity) objects[1]
                        }));
                break;
        }
        this.payload = stringBuilder.toString();

        // A non-empty payload shows the loading message and continues. An empty one shows the
        // upload-4 message, waits 500 ms and returns true without contacting the server.
        if (this.payload != null && this.payload.length() != 0) {
            activity.setWaitDialog(R.string.progress_log_load_7);
        } else {
            activity.setWaitDialog(R.string.progress_log_upload_4);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (this.payload == null || this.payload.length() == 0) {
                return true;
            }
        }
        // The version-check result is not returned here. It is read from MessageInfo after the 500
        // ms pause.
        this.activity.checkServerVersion();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
        MessageInfo messageInfo = MessageInfo.getInstance();

        // Message type 1 stops the upload. onUploadResult then shows the MessageInfo content as an
        // alert.
        if (messageInfo.getMessageType() == 1) {
            return false;
        }
        String serverVersion2 = this.activity.app.getStaticGlobalInfo().getServerVersion();
        // A null tag is compared as an empty string.
        String version = messageInfo.getTag() == null ? "" : messageInfo.getTag().toString();
        if (StringUtil.compareVersion(serverVersion2, version)) {
            this.activity.showAlertDialog(this.activity
                    .getString(R.string.checkversion_failed)
                    + this.activity.app.getStaticGlobalInfo().getServerVersion() + "以上版本插件,请升级之后使用！!", 100);
            return false;
        }
        MessageInfo messageInfo2 = MessageInfo.getInstance();
        Object tag = messageInfo2.getTag();
        // When the returned tag differs from the stored server version, the tag replaces it and
        // the configuration is written out through ConfigManager.
        if (tag != null
                && !tag.toString().equals(
                this.activity.app.getStaticGlobalInfo().getServerVersion())) {
            this.activity.app.getStaticGlobalInfo().setServerVersion(
                    messageInfo2.getTag().toString());
            new ConfigManager(this.activity.app).writeXml(0);
        }
        this.activity.resetUploadDialog();
        this.activity.setWaitDialog(R.string.progress_log_upload_1);
        WsClient wsClient = new WsClient(this.activity.app);
        Object selectOperateSettingsEntity = new SettingsDao(
                this.activity.app)
                .selectOperateSettingsEntity();
        boolean isUploadSameMobile = false;
        String mobileName = "";
        // Settings row 0 supplies the flags: column 0 equal to 1 sets isUploadSameMobile, and
        // column 11 gives the mobile name. With no settings entity, these stay false and "".
        if (selectOperateSettingsEntity != null) {
            String[][] settingsArray = (String[][]) selectOperateSettingsEntity;
            isUploadSameMobile = Integer.valueOf(settingsArray[0][0])
                    .intValue() == 1;
            mobileName = settingsArray[0][11];
        }
        // Each call sends a fresh GuidZG as the upload id. The length argument is the byte count
        // in the default charset, not the character count; for example, two Chinese characters
        // give a length of 2 but 6 bytes in UTF-8.
        wsClient.upload4AndroidEntity(
                isUploadSameMobile,
                this.activity.app,
                new GuidZG().toString(),
                0L,
                this.payload.getBytes().length,
                this.payload,
                mobileName);
        // Only message type 0 counts as success. Its tag is handed to the follow-up UploadTask.
        messageInfo = MessageInfo.getInstance();
        if (messageInfo.getMessageType() != 0) {
            return false;
        }
        new UploadTask(this.activity)
                .execute(new Object[]{messageInfo.getTag()});
        return true;
    }

    /**
     * A true result with a payload shows the success dialog, and a true result with an empty
     * payload shows the wait message again. uploadFinished is set after uploadSucceeded in both
     * the success and failure paths.
     */
    protected void onUploadResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            if (payload != null && payload.length() != 0) {
                this.activity.showResultDialog(R.string.progress_log_upload_2, 100);
            } else {
                this.activity.setWaitDialog(R.string.progress_log_upload_4);
            }
            this.activity.uploadSucceeded = true;
        } else {
            this.activity.uploadSucceeded = false;
            this.activity.showAlertDialog(
                    MessageInfo.getInstance().getContentString(
                            this.activity.app),
                    100);
        }
        activity.uploadFinished = true;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        return doUpload(objects);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        onUploadResult((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is shown and reset before doInBackground starts.
        this.activity.showUploadDialog(this.uploadView);
        this.activity.resetUploadDialog();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        super.onProgressUpdate(values);
    }
}
