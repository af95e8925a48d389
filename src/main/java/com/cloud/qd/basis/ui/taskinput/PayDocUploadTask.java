/*
 * Second stage of the payment document upload. It takes the server reply and the sync type from
 * PayDocVersionCheckTask and parses the reply in the background into per-record result codes. It
 * marks each local record as uploaded (state 1) or failed (state 2) through the matching DAO, logs
 * failure and review messages to the activity, and stores the count of records marked uploaded in
 * activity.flagCounter. On the UI thread it then reports the outcome, purges old uploaded data,
 * re-reads the activity's pending and saved counts, and broadcasts the task input and search
 * actions.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cloud.qd.basis.dao.BtypeLocationDao;
import com.cloud.qd.basis.dao.DlyNdxOrderDao;
import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.dao.MobileCheckInDao;
import com.cloud.qd.basis.dao.OperaterLocationDao;
import com.cloud.qd.basis.dao.StockCheckDao;
import com.cloud.qd.basis.dao.SyncDbWriter;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.ErrorCodeInfo;
import com.cloud.qd.basis.datainfo.entity.StockCheckEntity;
import com.cloud.qd.basis.net.JsonInfoParser;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;

import java.util.List;

// 付款单异步上传任务：逐条解析服务器结果并更新本地上传状态
@SuppressWarnings("rawtypes")
class PayDocUploadTask extends AsyncTask {

    /**
     * Runs on a background thread. params holds the reply tag at index 0 and an Integer at index
     * 1, in the order handleVersionResult passes them.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object... params) {
        return uploadRecords(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The Boolean from uploadRecords: false when the parsed message has type 1 or carries no
        // result list, otherwise true.
        showUploadResult((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        // onPreExecute runs on the UI thread, so the 500 ms sleep blocks the main thread right
        // after the toast, before the start message is logged.
        Toast.makeText(activity.context, R.string.progress_log_upload_1, Toast.LENGTH_SHORT).show();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.onIntEvent(R.string.progress_log_douploadResult_1, 200);
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Called from onPostExecute on the UI thread. Everything from the toast onward, including the
     * purge and recount, runs whether the upload succeeded or failed.
     */
    protected void showUploadResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            activity.onIntEvent(R.string.progress_log_douploadResult_2, 100);
        } else {
            MessageInfo messageInfo = MessageInfo.getInstance();
        }
        // flagCounter holds the count that uploadRecords wrote. If uploadRecords returned early,
        // it keeps whatever value it had before this task.
        if (activity.flagCounter > 0) {
            Toast.makeText(activity.context, R.string.progress_log_upload_2, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.context, R.string.progress_log_upload_3, Toast.LENGTH_SHORT).show();
        }
        // The number 10 in the log text matches the argument given to each of the three purge
        // calls below.
        activity.onStringEvent("清除" + 10 + "日以前上传成功的单据数据");
        DlyNdxOrderDao dlyNdxOrderDao = new DlyNdxOrderDao(activity.context);
        dlyNdxOrderDao.DeleteUpLoad(10);

        DlyndxDao dlyndxDao = new DlyndxDao(activity.context);
        dlyndxDao.DeleteUpLoad(10);

        StockCheckDao stockCheckDao = new StockCheckDao(activity.context);
        stockCheckDao.DeleteUpLoad(10);

        // The counts are read after the purge, so the activity fields and the broadcast receivers
        // see totals that already exclude the deleted rows.
        SyncDbWriter db = new SyncDbWriter(activity.context);
        activity.stateCounter = db.getNeedUpCount();
        activity.rowCounter = db.getAllSaveCount();
        // These broadcasts prompt the task input and task search screens to refresh after the
        // upload.
        activity.sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
        activity.sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
    }

    /**
     * Expects the reply at index 0, converted with toString, and an Integer at index 1. A missing
     * element or a non-Integer second value throws before any parsing.
     */
    protected Boolean uploadRecords(Object... stringValues) {
        Boolean result = true;
        this.successCount = (Integer) stringValues[1];
        String content = stringValues[0].toString();
        JsonInfoParser jsonInfoParser = JsonInfoParser.getInstance();
        // Parsing with mode 3 fills the shared MessageInfo singleton. The next lines read that
        // singleton, so its type and tag are whatever the most recent parse left there.
        jsonInfoParser.handleJsonInfoData(content, 3);
        MessageInfo messagegInfo = MessageInfo.getInstance();
        // Message type 1 ends the upload as failed without touching any local record.
        if (messagegInfo.getMessageType() == 1) {
            return false;
        }
        @SuppressWarnings("unchecked")
        List<ErrorCodeInfo> e = (List<ErrorCodeInfo>) messagegInfo.getTag();
        if (e != null) {
            DlyNdxOrderDao dlyNdxOrderDao = new DlyNdxOrderDao(activity.context);
            DlyndxDao dlyndxDao = new DlyndxDao(activity.context);
            StockCheckDao stockCheckDao = new StockCheckDao(activity.context);
            MobileCheckInDao mobileCheckInDao = new MobileCheckInDao(activity.context);
            OperaterLocationDao operaterLocationDao = new OperaterLocationDao(activity.context);
            BtypeLocationDao btypeLocationDao = new BtypeLocationDao(activity.context);
            // Only aRowCounter reaches the activity. It counts every record set to state 1,
            // including orders and documents saved as draft but not posted and those needing
            // review; plain failures do not add to it. For example, a reply of 1-0, 1-2 and 2-4
            // ends with aRowCounter at 2.
            int sourceCount = e.size();
            int checkInFileCount = 0;
            int coordinateSaveCount = 0;
            int btypeSaveCount = 0;
            int failCount = 0;
            int passCount = 0;
            int reviewCount = 0;
            int orderSaveCount = 0;
            int aRowCounter = 0;
            for (int i = 0; i < sourceCount; ++i) {
                ErrorCodeInfo errorCodeInfo = e.get(i);
                // Codes are compared ignoring case, and the first matching branch wins. A code
                // matched by no branch leaves its record untouched and uncounted.
                if (errorCodeInfo.getResult().equalsIgnoreCase("1-0")) {// 订单
                    // State 1 with a null error code records a clean upload. Other branches store
                    // the server's error code with the state.
                    dlyNdxOrderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, null);
                    aRowCounter++;
                    orderSaveCount++;
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("6-0")) {// 巡店信息
                    mobileCheckInDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1);
                    aRowCounter++;
                    checkInFileCount++;
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("7-0")) {// 坐标上传
                    operaterLocationDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1);
                    aRowCounter++;
                    coordinateSaveCount++;
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("8-0")) {// 客户坐标
                    btypeLocationDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1);
                    aRowCounter++;
                    btypeSaveCount++;
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("6-1")) {// 巡店保存失败
                    failCount++;
                    // This failure branch only logs the operator name and error description; the
                    // check-in record's upload flag is not changed.
                    String opterateCode = mobileCheckInDao.getCheckOpterateName(errorCodeInfo.getVchcodeInLocal());
                    String warnMsg = opterateCode + "巡店数据上传到服务器后，保存失败！错误信息：" + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode());
                    activity.onStringEvent(warnMsg);
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("1-1")) {// 订单:存草稿成功，过账失败
                    // A draft saved without posting still counts as uploaded (state 1). The error
                    // code is kept with the order, and the order is read back so its number can go
                    // into the log line.
                    dlyNdxOrderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, errorCodeInfo.getErrorCode());
                    orderSaveCount++;
                    aRowCounter++;
                    DlyNdxOrderEntity dlyNdxOrderEntity = dlyNdxOrderDao.getDlyNdxOrder(activity.context, errorCodeInfo.getVchcodeInLocal());
                    String msg = "订单:" + dlyNdxOrderEntity.getNumber() + "上传到服务器后，存草稿成功，过账失败！错误信息：" + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode());
                    activity.onStringEvent(msg);
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("1-2")) {// 订单:存草稿失败，过账失败
                    // State 2 keeps failed orders apart from uploaded ones, and this branch does
                    // not add to aRowCounter.
                    dlyNdxOrderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 2, errorCodeInfo.getErrorCode());
                    failCount++;
                    DlyNdxOrderEntity dlyNdxOrderEntity = dlyNdxOrderDao.getDlyNdxOrder(activity.context, errorCodeInfo.getVchcodeInLocal());
                    String msg = "订单:" + dlyNdxOrderEntity.getNumber() + "上传到服务器后，存草稿失败，过账失败！错误信息：" + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode());
                    activity.onStringEvent(msg);
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("1-3")) {// 订单:全部成功
                    dlyNdxOrderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, null);
                    aRowCounter++;
                    passCount++;
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("1-4")) {// 订单:上传成功，需要审核
                    dlyNdxOrderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, errorCodeInfo.getErrorCode());
                    reviewCount++;
                    aRowCounter++;
                    DlyNdxOrderEntity dlyNdxOrderEntity = dlyNdxOrderDao.getDlyNdxOrder(activity.context, errorCodeInfo.getVchcodeInLocal());
                    String msg = "订单:" + dlyNdxOrderEntity.getNumber() + "上传服务器成功，需要审核！提示信息：" + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode());
                    activity.onStringEvent(msg);
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("2-0") || errorCodeInfo.getResult().equalsIgnoreCase("4-0") || errorCodeInfo.getResult().equalsIgnoreCase("9-0") || errorCodeInfo.getResult().equalsIgnoreCase("5-0")) {
                    // 单据:存草稿成功，过账成功
                    aRowCounter++;
                    orderSaveCount++;
                    // For documents, the entity is loaded first and passed to UpdateIsUpLoad
                    // together with the state and error code.
                    DlyndxEntity dlyndxEntity = dlyndxDao.getDlyndx(activity.context, errorCodeInfo.getVchcodeInLocal());
                    dlyndxDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, null, dlyndxEntity);
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("2-1") || errorCodeInfo.getResult().equalsIgnoreCase("4-1") || errorCodeInfo.getResult().equalsIgnoreCase("9-1")
                        || errorCodeInfo.getResult().equalsIgnoreCase("5-1")) {// 单据:存草稿成功，过账失败
                    orderSaveCount++;
                    aRowCounter++;
                    DlyndxEntity dlyndxEntity = dlyndxDao.getDlyndx(activity.context, errorCodeInfo.getVchcodeInLocal());
                    String msg = "单据:" + dlyndxEntity.getNumber() + "上传到服务器后，存草稿成功，过账失败！错误信息：" + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode());
                    activity.onStringEvent(msg);
                    dlyndxDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, errorCodeInfo.getErrorCode(), dlyndxEntity);
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("2-2") || errorCodeInfo.getResult().equalsIgnoreCase("4-2") || errorCodeInfo.getResult().equalsIgnoreCase("9-2")
                        || errorCodeInfo.getResult().equalsIgnoreCase("5-2")) {// 单据:存草稿失败，过账失败
                    // The entity is loaded before the record is marked failed, and its number is
                    // then used in the log message.
                    DlyndxEntity dlyndxEntity = dlyndxDao.getDlyndx(activity.context, errorCodeInfo.getVchcodeInLocal());
                    dlyndxDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 2, errorCodeInfo.getErrorCode(), dlyndxEntity);
                    failCount++;
                    String msg = "单据：" + dlyndxEntity.getNumber() + "上传到服务器后，存草稿失败，过账失败！错误信息：" + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode());
                    activity.onStringEvent(msg);
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("2-3") || errorCodeInfo.getResult().equalsIgnoreCase("4-3") || errorCodeInfo.getResult().equalsIgnoreCase("9-3")
                        || errorCodeInfo.getResult().equalsIgnoreCase("5-3")) {// 单据:全部成功
                    aRowCounter++;
                    passCount++;
                    DlyndxEntity dlyndxEntity = dlyndxDao.getDlyndx(activity.context, errorCodeInfo.getVchcodeInLocal());
                    dlyndxDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, null, dlyndxEntity);
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("2-4") || errorCodeInfo.getResult().equalsIgnoreCase("4-4") || errorCodeInfo.getResult().equalsIgnoreCase("9-4")
                        || errorCodeInfo.getResult().equalsIgnoreCase("5-4")) { // 单据:上传成功，需要审核
                    aRowCounter++;
                    reviewCount++;
                    DlyndxEntity dlyndxEntity = dlyndxDao.getDlyndx(activity.context, errorCodeInfo.getVchcodeInLocal());
                    String msg = "单据:" + dlyndxEntity.getNumber() + "上传服务器成功，需要审核！提示信息：" + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode());
                    activity.onStringEvent(msg);
                    dlyndxDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, errorCodeInfo.getErrorCode(), dlyndxEntity);
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("3-0")) {// 盘点单:上传成功
                    // Stock checks have their own DAO. Only codes 3-0 and 3-2 are handled, so any
                    // other 3-x code matches no branch.
                    stockCheckDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, null);
                    aRowCounter++;
                    orderSaveCount++;
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("3-2")) {// 盘点单:保存失败
                    stockCheckDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 2, errorCodeInfo.getErrorCode());
                    failCount++;
                    // The stock check may not be found by its vchcode. In that case the date falls
                    // back to an empty string in the message.
                    StockCheckEntity stockCheckEntity = stockCheckDao.getStockCheckByVchcode(errorCodeInfo.getVchcodeInLocal());
                    String msgDate = "";
                    if (stockCheckEntity != null) {
                        msgDate = stockCheckEntity.getDate();
                    }
                    String msg = "盘点单：" + msgDate + "上传到服务器后，存盘点单失败！错误信息：" + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode());
                    activity.onStringEvent(msg);
                }
            }
            // Reaching this line always gives true, even if every record failed. Failures show
            // only in the log lines and in a lower flagCounter.
            result = true;
            activity.flagCounter = aRowCounter;
            try {
                // Sleeps 500 ms on the background thread before onPostExecute runs.
                Thread.sleep(500L);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        } else {
            return false;
        }
        return result;
    }

    /**
     * The owning screen: read for its context and document, and written through flagCounter,
     * stateCounter and rowCounter.
     */
    Activity_payDoc activity;
    /**
     * The Integer from the second parameter, which PayDocVersionCheckTask passes as its syncType.
     */
    int successCount;

    PayDocUploadTask(Activity_payDoc activity) {
        this.activity = activity;
    }
}
