/*
 * Uploads the pending bill text in the background. doInBackground builds the text for the
 * activity's bill, calls activity.getWsVersion, checks the version, sends the text through
 * WsClient and returns a Boolean that onPostExecute hands to handleUploadResult. The outcome is
 * read from the shared MessageInfo singleton: its message type decides success, and its tag goes
 * to UploadTask2 as the next step. The result and rowIndex fields carry state from the background
 * step to the UI-thread step.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cloud.app.basis.config.ConfigManager;
import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.dao.SyncDbWriter;
import com.cloud.qd.basis.net.WsClient;
import com.cloud.view.basis.util.StringUtil;

/**
 * Uploads the pending reject-goods bill and, on success, starts the follow-up task.
 */
class RejectGoodsUploadTask extends AsyncTask
{
    /**
     * Row index from the first execute argument, kept so the follow-up task receives it.
     */
    int rowIndex;
    /**
     * Upload text built in the background and read again in handleUploadResult to decide whether a
     * follow-up task runs.
     */
    String result;
    final Activity_rejectgoods_sell activity;
    RejectGoodsUploadTask(Activity_rejectgoods_sell rejectgoods_sell){
    activity=rejectgoods_sell;
}

    protected Boolean uploadInBackground(Object... values) {
        SyncDbWriter db = new SyncDbWriter(activity.app);

        rowIndex = (Integer) values[0];
        StringBuilder sb = new StringBuilder();
        // Only an index of 0 loads the bill's pending upload text. Any other index leaves result
        // empty, so the method returns true without contacting the server and no follow-up starts.
        if (values != null && values.length > 0 && values[0].toString().equals("0") == true)
        {
            String vdlyNo = db.getStringNeedUpDlyndxBasis(activity.app, null, activity.dlyndx.getVchcode());
            sb.append(vdlyNo);
        }
        result = sb.toString();

        // nothing to upload
        if (result==null||result.length()==0) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (result == null || result.length() == 0) {
                return true;
            }
        } else {
            // getWsVersion is called only when there is text to upload. The checks below then read
            // the shared MessageInfo instance.
            activity.getWsVersion();
        }

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Boolean success = false;

        MessageInfo message = MessageInfo.getInstance();
        // Message type 1 ends the upload as a failure before any version check.
        if (message.getMessageType() == 1) {
            return false;
        }
        // the server requires a newer plugin version
        if (StringUtil.compareVersion(activity.app.getStaticGlobalInfo().getServerVersion(), (message.getTag() == null ? "" : message.getTag().toString())))
        {
            message.setContent(activity.getResources().getString(R.string.plseupdate)+activity.app.getStaticGlobalInfo().getServerVersion()+"以上版本插件 , 请升级之后使用！!");
            success = false;
        } else {
            // adopt the server's version and persist it
            MessageInfo mess = MessageInfo.getInstance();
            // If the tag differs from the stored server version, the tag replaces it and the
            // configuration is written out with writeXml(0).
            if (mess.getTag() != null && mess.getTag().toString().equals(activity.app.getStaticGlobalInfo().getServerVersion()) == false) {
                activity.app.getStaticGlobalInfo().setServerVersion(mess.getTag().toString());
                ConfigManager cfg = new ConfigManager(activity.app);
                cfg.writeXml(0);
            }
            WsClient ws = new WsClient(activity.app);
            SettingsDao operate = new SettingsDao(activity.app);
            boolean isApp = true;
            Object objOperate = operate.selectOperateSettingsEntity();
            String vchCode = "";
            if (objOperate != null) {
                // Settings row 0 supplies the mode flag in column 0, where the string "1" gives
                // true, and the voucher code in column 11. Without a settings row, the defaults
                // true and "" are used.
                isApp = (Integer.valueOf(((String[][]) objOperate)[0][0]) == 1 ? true : false);
                vchCode = ((String[][]) objOperate)[0][11];
            }
            // The length argument is the byte count in the platform default charset, UTF-8 on
            // Android, so three Chinese characters count as 9, not 3.
            ws.upload4AndroidEntity(isApp, activity.app, new GuidZG().toString(), 0L, result.getBytes().length, result, vchCode);
            message = MessageInfo.getInstance();

            // Success is read from the singleton after the call: type 0 means success, any other
            // type means failure.
            if (message.getMessageType() == 0) {
                success = true;
            } else {
                success = false;
            }

        }
        return success;
    }

    protected void handleUploadResult(Boolean success) {
        super.onPostExecute(success);
        if (success == true) {
            // The follow-up runs only after a real upload. The empty-result early return also
            // reports true but starts nothing.
            if (result != null && result.length() != 0) {
                MessageInfo message = MessageInfo.getInstance();

                UploadTask2 confirmTask=new UploadTask2(activity);
                // Hands the tag now held by MessageInfo and the original row index to UploadTask2.
                confirmTask.execute(message.getTag(),rowIndex);
            }
        } else {
            // Every false result ends here with the generic failure toast, including the
            // version-update case. The content set on MessageInfo is not displayed by this class.
            Toast.makeText(activity.app, R.string.uploadfail, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected Object doInBackground(Object... params) {
        return uploadInBackground((Object[]) params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleUploadResult((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        Toast.makeText(activity.app, R.string.upload, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
    }
}
