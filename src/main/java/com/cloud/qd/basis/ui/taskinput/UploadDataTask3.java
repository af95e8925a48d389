/*
 * Uploads the detail screen's pending document data to the web service on a worker thread and, on
 * success, chains an UploadTask3 with the server's reply tag. sendData builds the upload text and
 * returns early when there is nothing to send. Otherwise it checks the server version held in the
 * MessageInfo singleton, then uploads with the relogin and update values from stored settings. The
 * outcome is read back from MessageInfo's message type. showResult, on the UI thread, then chooses
 * between the follow-up task and a failure toast.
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

class UploadDataTask3 extends AsyncTask {

    final Activity_TaskInputDetail detail;
    int syncType;
    /**
     * Upload text built in sendData; showResult reads it again to tell an empty run from a real
     * upload.
     */
    String result;

    UploadDataTask3(final Activity_TaskInputDetail taskInputDetail) {
        this.detail = taskInputDetail;
    }

    protected Boolean sendData(Object... params) {
        SyncDbWriter dbWriter = new SyncDbWriter(detail.globalInfo);
        // params[0] has to be an Integer. It is kept so that the follow-up UploadTask3 gets the
        // same sync type.
        this.syncType = (Integer) params[0];
        StringBuilder returnstrResult = new StringBuilder("");
        if (params != null) {
            // Only sync type 0 collects data. A type of 1 leaves the text empty, so sendData
            // returns true and showResult starts no follow-up task.
            if (params.length > 0 && params[0].toString().equals("0")) {
                returnstrResult.append(dbWriter.getStringNeedUpDlyndxBasis(
                        detail.globalInfo, null, detail.entity.getVchcode()));// 上报
            }
        }

        this.result = returnstrResult.toString();

        // Empty text counts as success without contacting the service.
        if (result == null || result.length() == 0) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (result == null || result.length() == 0) {
                return true;
            }
        } else {
            detail.checkWebServiceVersion();
        }

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        MessageInfo mes = MessageInfo.getInstance();
        // Message type 1 in MessageInfo marks a failed exchange, so the upload is not attempted.
        if (mes.getMessageType() == 1) {
            return false;
        } else {
            String mywsv = (mes.getTag() == null) ? "" : mes.getTag().toString();
            // The tag is taken as the server version. When compareVersion returns true, the
            // message content is replaced with a notice naming the required version, and the
            // upload stops.
            if (StringUtil.compareVersion(detail.globalInfo.getStaticGlobalInfo().getServerVersion(), mywsv)) {
                mes.setContent(detail.getResources().getString(R.string.ver) + detail.globalInfo.getStaticGlobalInfo().getServerVersion() + "以上版本插件 , 请升级之后使用！!");
                return false;
            } else {
                boolean IsRelogin = true;
                MessageInfo mType = MessageInfo.getInstance();
                Object tag = mType.getTag();
                if (tag != null) {
                    String strServerVersion = tag.toString();
                    // A different version is stored and written to the config, so later runs
                    // compare against it.
                    if (!strServerVersion.equals(detail.globalInfo.getStaticGlobalInfo().getServerVersion())) {
                        // 更新全局参数中的服务器版本
                        detail.globalInfo.getStaticGlobalInfo().setServerVersion(mType.getTag().toString());
                        ConfigManager cm = new ConfigManager(detail.globalInfo);
                        cm.writeXml(0);
                    }
                }
                WsClient wsClient = new WsClient(detail.globalInfo);
                SettingsDao sdao = new SettingsDao(detail.globalInfo);

                Object obj = sdao.selectOperateSettingsEntity();
                String update = "";
                if (null == obj) {
                    IsRelogin = true;
                } else {
                    String[][] setting = (String[][]) obj;
                    // Reads the first settings row: column 0 equal to 1 requests a relogin, and
                    // column 11 is the update value. With no settings row, relogin stays true and
                    // update stays empty.
                    IsRelogin = Integer.valueOf(setting[0][0]) == 1;
                    update = setting[0][11];
                }
                // The size argument is the byte length in the platform default charset, so the
                // text "ab" gives 2.
                wsClient.upload4AndroidEntity(IsRelogin, detail.globalInfo, new GuidZG().toString(), (long) 0, result.getBytes().length, result, update);
                if (MessageInfo.getInstance().getMessageType() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    protected void showResult(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            // Success with empty text means nothing was sent, so neither a follow-up task nor a
            // toast appears.
            if (this.result != null && this.result.length() != 0) {
                MessageInfo mes = MessageInfo.getInstance();
                UploadTask3 asyncTask2 = new UploadTask3(detail);
                asyncTask2.execute(mes.getTag(), syncType);
            }
        } else {
            Toast.makeText(detail, R.string.upfail, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected Object doInBackground(final Object... params) {
        return sendData(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(final Object result) {
        showResult((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        Toast.makeText(detail.globalInfo, R.string.upingdata, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
    }

}
