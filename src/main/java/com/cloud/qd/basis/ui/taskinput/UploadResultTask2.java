/*
 * Processes the server's reply to an upload of locally saved documents and updates each document's
 * local upload status. doInBackground hands the JSON to the shared JsonInfoParser, then reads the
 * per-document result list from the MessageInfo singleton. Each result code of the form
 * prefix-outcome is routed to the DAO for that record kind, counted, and its error text is posted
 * to the activity's onBarcodeChanged. The number of accepted records goes into the activity's
 * loadCount, which onPostExecute uses to pick the success toast. onPostExecute then purges older
 * uploaded records, recounts pending and saved documents into the activity, and broadcasts both
 * count changes.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cloud.qd.basis.R;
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

class UploadResultTask2 extends AsyncTask
{
    final Activity_sellDetail activity;
    int mode;

    UploadResultTask2(Activity_sellDetail activity) {
        super();
        this.activity = activity;
    }

    protected Object doInBackground(Object... params)
    {
        // params must be the JSON text and an Integer; a non-Integer second argument throws
        // ClassCastException.
        this.mode = ((Integer)params[1]).intValue();
        String json = params[0].toString();
        // Parsing stores its outcome in the MessageInfo singleton, which the next lines read, so
        // this call must come first.
        JsonInfoParser.getInstance().handleJsonInfoData(json, 3);
        MessageInfo messageInfo = MessageInfo.getInstance();
        Object result = Boolean.valueOf(false);
        // Message type 1 ends the task with false, which onPostExecute reports as an upload
        // failure.
        if (messageInfo.getMessageType() == 1) {
            return result;
        }

        // The singleton's tag is expected to hold the per-document results; a null tag also
        // returns false.
        List<ErrorCodeInfo> errorCodeInfos = (List) messageInfo.getTag();
        if (errorCodeInfos != null) {
            // The six DAOs are created once per run and reused for every result entry.
            DlyNdxOrderDao orderDao = new DlyNdxOrderDao(this.activity.context);
            DlyndxDao dlyndxDao = new DlyndxDao(this.activity.context);
            StockCheckDao stockCheckDao = new StockCheckDao(this.activity.context);
            MobileCheckInDao mobileCheckInDao = new MobileCheckInDao(this.activity.context);
            OperaterLocationDao operaterLocationDao = new OperaterLocationDao(this.activity.context);
            BtypeLocationDao btypeLocationDao = new BtypeLocationDao(this.activity.context);

            // okTotal feeds the activity's loadCount; the other counters tally each kind of
            // outcome.
            int i = errorCodeInfos.size();
            int okTotal = 0;
            int movePletionCount = 0;
            int checkCount = 0;
            int locationCount = 0;
            int bill_upload_count = 0;
            int billfaile_count = 0;
            int needCheckCount = 0;
            int needUploadCount = 0;
            int j;
            for (j = 0; j < i; j++) {
                ErrorCodeInfo errorCodeInfo = errorCodeInfos.get(j);
                // Codes are compared case-insensitively. The prefix picks the DAO: 1 orders, 6
                // check-ins, 7 operator locations, 8 btype locations, 2, 4, 5 and 9 bills, 3 stock
                // checks. A suffix of 0 is a plain success, stored with status 1 and no error
                // code.
                if (errorCodeInfo.getResult().equalsIgnoreCase("1-0")) {
                    orderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, null);
                    okTotal++;
                    bill_upload_count++;
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("6-0")) {//IsMobileCheckIn
                    mobileCheckInDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1);
                    okTotal++;
                    checkCount++;
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("7-0")) {//ISOperaterLocations
                    operaterLocationDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1);
                    okTotal++;
                    locationCount++;
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("8-0")) {//IsBtypeLocations
                    btypeLocationDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1);
                    okTotal++;
                    movePletionCount++;
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("6-1")) {
                    billfaile_count++;
                    String operateName = mobileCheckInDao.getCheckOpterateName(errorCodeInfo.getVchcodeInLocal());
                    this.activity.onBarcodeChanged(operateName + "巡店数据上传到服务器后，保存失败！错误信息：" + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("1-1")) {//order draft saved, posting failed
                    orderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, errorCodeInfo.getErrorCode());
                    bill_upload_count++;
                    okTotal++;
                    // The order is read back after the status update only to put its number into
                    // the message.
                    DlyNdxOrderEntity orderEntity = orderDao.getDlyNdxOrder(this.activity.context, errorCodeInfo.getVchcodeInLocal());
                    this.activity.onBarcodeChanged("订单:" + orderEntity.getNumber() + "上传到服务器后，存草稿成功，过账失败！错误信息：" + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("1-2")) {//order draft failed, posting failed
                    orderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 2, errorCodeInfo.getErrorCode());
                    billfaile_count++;
                    DlyNdxOrderEntity orderEntity = orderDao.getDlyNdxOrder(this.activity.context, errorCodeInfo.getVchcodeInLocal());
                    this.activity.onBarcodeChanged("订单:" + orderEntity.getNumber() + "上传到服务器后，存草稿失败，过账失败！错误信息：" + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("1-3")) {
                    // For 1-3, the order is counted in okTotal and needCheckCount and stored with
                    // status 1, with no message.
                    orderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, null);
                    okTotal++;
                    needCheckCount++;
                } else if (errorCodeInfo.getResult().equalsIgnoreCase("1-4")) {//order uploaded, needs review
                    orderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, errorCodeInfo.getErrorCode());
                    // A result that needs review still counts as uploaded and keeps the server's
                    // code alongside status 1.
                    needUploadCount++;
                    okTotal++;
                    DlyNdxOrderEntity orderEntity = orderDao.getDlyNdxOrder(this.activity.context, errorCodeInfo.getVchcodeInLocal());
                    this.activity.onBarcodeChanged("订单:" + orderEntity.getNumber() + "上传服务器成功，需要审核！提示信息：" + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));
                } else if ((errorCodeInfo.getResult().equalsIgnoreCase("2-0")) || (errorCodeInfo.getResult().equalsIgnoreCase("4-0")) || (errorCodeInfo.getResult().equalsIgnoreCase("9-0"))
                        || (errorCodeInfo.getResult().equalsIgnoreCase("5-0"))) {
                    okTotal++;
                    bill_upload_count++;
                    // Prefixes 2, 4, 5 and 9 share one handler; the bill entity is fetched first
                    // because UpdateIsUpLoad takes it as an argument.
                    DlyndxEntity dlyndxEntity = dlyndxDao.getDlyndx(this.activity.context, errorCodeInfo.getVchcodeInLocal());
                    dlyndxDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, null, dlyndxEntity);
                } else if ((errorCodeInfo.getResult().equalsIgnoreCase("2-1")) || (errorCodeInfo.getResult().equalsIgnoreCase("4-1")) || (errorCodeInfo.getResult().equalsIgnoreCase("9-1"))
                        || (errorCodeInfo.getResult().equalsIgnoreCase("5-1"))) {
                    //bill draft saved, posting failed
                    bill_upload_count++;
                    // As with 1-1 for orders, the bill counts as uploaded, keeps the error code
                    // with status 1, and its number is reported.
                    okTotal++;
                    DlyndxEntity dlyndxEntity = dlyndxDao.getDlyndx(this.activity.context, errorCodeInfo.getVchcodeInLocal());
                    this.activity.onBarcodeChanged("单据:" + dlyndxEntity.getNumber() + "上传到服务器后，存草稿成功，过账失败！错误信息：" + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));
                    dlyndxDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, errorCodeInfo.getErrorCode(), dlyndxEntity);
                } else if ((errorCodeInfo.getResult().equalsIgnoreCase("2-2")) || (errorCodeInfo.getResult().equalsIgnoreCase("4-2")) || (errorCodeInfo.getResult().equalsIgnoreCase("9-2"))
                        || (errorCodeInfo.getResult().equalsIgnoreCase("5-2"))) {
                    //bill draft failed, posting failed
                    DlyndxEntity dlyndxEntity = dlyndxDao.getDlyndx(this.activity.context, errorCodeInfo.getVchcodeInLocal());
                    // A failed bill gets status 2 with the error code; the entity was loaded
                    // beforehand, so its number is still available for the message.
                    dlyndxDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 2, errorCodeInfo.getErrorCode(), dlyndxEntity);
                    billfaile_count++;
                    this.activity.onBarcodeChanged("单据：" + dlyndxEntity.getNumber() + "上传到服务器后，存草稿失败，过账失败！错误信息：" + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));
                } else {
                    // An outcome suffix of 3 adds to okTotal and needCheckCount without a message,
                    // for bills as for orders.
                    if ((errorCodeInfo.getResult().equalsIgnoreCase("2-3")) || (errorCodeInfo.getResult().equalsIgnoreCase("4-3")) || (errorCodeInfo.getResult().equalsIgnoreCase("9-3"))
                            || (errorCodeInfo.getResult().equalsIgnoreCase("5-3"))) {
                        okTotal++;
                        needCheckCount++;
                        DlyndxEntity dlyndxEntity = dlyndxDao.getDlyndx(this.activity.context, errorCodeInfo.getVchcodeInLocal());
                        dlyndxDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, null, dlyndxEntity);
                    } else if ((errorCodeInfo.getResult().equalsIgnoreCase("2-4")) || (errorCodeInfo.getResult().equalsIgnoreCase("4-4")) || (errorCodeInfo.getResult().equalsIgnoreCase("9-4"))
                            || (errorCodeInfo.getResult().equalsIgnoreCase("5-4"))) {
                        //bill uploaded, needs review
                        needUploadCount++;
                        okTotal++;
                        DlyndxEntity dlyndxEntity = dlyndxDao.getDlyndx(this.activity.context, errorCodeInfo.getVchcodeInLocal());
                        this.activity.onBarcodeChanged("单据:" + dlyndxEntity.getNumber() + "上传服务器成功，需要审核！提示信息：" + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));
                        dlyndxDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, errorCodeInfo.getErrorCode(), dlyndxEntity);
                    } else {
                        // For stock checks, 3-0 is a plain success, while 3-2 stores status 2 and
                        // reports the check's date, or an empty string when the record is not
                        // found. A code that matches no branch leaves every record and counter
                        // untouched.
                        if (errorCodeInfo.getResult().equalsIgnoreCase("3-0")) {
                            //stock check saved
                            stockCheckDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, null);
                            okTotal++;
                            bill_upload_count++;
                        } else {
                            if (errorCodeInfo.getResult().equalsIgnoreCase("3-2")) {
                                //stock check save failed
                                stockCheckDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 2, errorCodeInfo.getErrorCode());
                                billfaile_count++;
                                StockCheckEntity stockCheckEntity = stockCheckDao.getStockCheckByVchcode(errorCodeInfo.getVchcodeInLocal());
                                this.activity.onBarcodeChanged("盘点单：" + (stockCheckEntity == null ? "" : stockCheckEntity.getDate()) + "上传到服务器后，存盘点单失败！错误信息：" + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));
                            }
                        }
                    }
                }
            }
            // Set before returning so that onPostExecute picks its toast from this run's count: 0
            // accepted records gives upload_success, 3 gives upload_success_refresh.
            this.activity.loadCount =okTotal;
            try
            {
                // A half-second pause before the result is delivered; an interrupt is printed and
                // otherwise ignored.
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // true means the result list was processed, even if every entry failed.
            return true;
        } else {
            return result;
        }
    }

    protected void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        // result is a Boolean on every path, since each return in doInBackground yields one.
        if (((Boolean)result).booleanValue()){
            this.activity.onSelectionChanged(R.string.sync_success, 100);
            // The success toast is shown only on a true result, after this task has set loadCount.
            if (this.activity.loadCount > 0){
                Toast.makeText(this.activity.context, R.string.upload_success_refresh, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity.context, R.string.upload_success, Toast.LENGTH_SHORT).show();
            }
        } else {
            MessageInfo messageInfo = MessageInfo.getInstance();
            // Duration 0 is the value of Toast.LENGTH_SHORT.
            Toast.makeText(this.activity.context, R.string.uploadfail, 0).show();
        }

        // Cleanup runs on success and on failure alike; the message and the three deletes all use
        // 10.
        this.activity.onBarcodeChanged("清除" + 10 + "日以前上传成功的单据数据");

        // Only the order, bill and stock-check tables are purged here; check-in and location
        // records are not touched.
        new DlyNdxOrderDao(this.activity.context).DeleteUpLoad(10);
        new DlyndxDao(this.activity.context).DeleteUpLoad(10);
        new StockCheckDao(this.activity.context).DeleteUpLoad(10);

        SyncDbWriter syncDbWriter = new SyncDbWriter(this.activity.context);
        // The counts are recomputed after the purge, so the broadcasts below report the values
        // left after cleanup.
        this.activity.selectedIndex = syncDbWriter.getNeedUpCount();
        this.activity.pendingCount = syncDbWriter.getAllSaveCount();
        this.activity.sendBroadcast(new Intent(BroadcastRegistrar.ACTION_UPLOAD_COUNT_CHANGED));
        this.activity.sendBroadcast(new Intent(BroadcastRegistrar.ACTION_SAVE_COUNT_CHANGED));
    }

    protected void onPreExecute()
    {
        // The start toast is shown, then the UI thread sleeps half a second before the uploading
        // state is set with 200.
        Toast.makeText(this.activity.context, R.string.result_upload_begin, Toast.LENGTH_SHORT).show();
        try
        {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.activity.onSelectionChanged(R.string.result_uploading, 200);
        super.onPreExecute();
    }

    protected void onProgressUpdate(Object[] params)
    {
        super.onProgressUpdate(params);
    }
}
