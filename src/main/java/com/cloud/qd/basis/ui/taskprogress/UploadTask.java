/*
 * Processes the server's reply to an upload on a background thread and writes the outcome back to
 * local storage and the progress screen. The reply string and a mode are passed to execute. The
 * reply is parsed into the shared MessageInfo singleton, whose list of result codes drives a
 * per-record update of the upload flag in the matching store, plus progress messages for failures
 * and review cases. After the background step, handleUploadResult shows the overall status,
 * deletes uploaded records older than a chosen number of days, recounts pending records and
 * broadcasts refresh intents.
 */
package com.cloud.qd.basis.ui.taskprogress;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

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

/**
 * upload data task.
 *
 */
class UploadTask extends AsyncTask<Object, Object, Boolean> {

    final Activity_TaskProgress activity;
    /**
     * Set from params[1] in the background step; 0 selects the bill summary and any other value
     * selects the location summary.
     */
    int mode;
    
    UploadTask(Activity_TaskProgress activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        try {
            // This pause runs on the UI thread before the background step starts, so the first
            // progress line appears half a second later.
            Thread.sleep(500L);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        activity.addProgressItem();
        activity.showStatus(R.string.uploading_data_in_background, 200);
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return uploadInBackground(params);
    }
    
    
    /**
     * params[0] is the reply, read with toString, and params[1] must be an Integer or the cast
     * fails. Returns false without touching local data when the parser marks the message as type 1
     * or leaves no result list in the tag. Otherwise it returns true after every entry is handled.
     */
    protected Boolean uploadInBackground(Object[] params) {
        mode = (Integer) params[1];
        String resStr = params[0].toString();
        JsonInfoParser ParserObj = JsonInfoParser.getInstance();
        // The parser stores its result in the MessageInfo singleton instead of returning it, so
        // the singleton read next, and again in handleUploadResult, reflects this call.
        ParserObj.handleJsonInfoData(resStr, 3);
        MessageInfo messageInfo = MessageInfo
                .getInstance();
        if (messageInfo.getMessageType() == 1) {
            return false;
        }
        List<ErrorCodeInfo> errorCodeList = (List<ErrorCodeInfo>) messageInfo.getTag();
        if (errorCodeList == null) {
            return false;
        }
        DlyNdxOrderDao orderDao = new DlyNdxOrderDao(activity.context);
        DlyndxDao dlyndxDao = new DlyndxDao(activity.context);
        StockCheckDao piandianDao = new StockCheckDao(activity.context);
        MobileCheckInDao daoHangayUp = new MobileCheckInDao(activity.context);
        OperaterLocationDao daodHangmaiameng = new OperaterLocationDao(activity.context);
        BtypeLocationDao locationDao = new BtypeLocationDao(activity.context);
        
        //上传的总数量
        int recordNm = errorCodeList.size();
        //上传成功数量
        int successNm = 0;
        //定位类统计变量
        int loc_dianpu = 0;
        int loc_odp = 0;
        int loc_btype = 0;
        
        //单据类统计变量
        int bill_tCao = 0;
        int bill_guozhang = 0;
        int bill_shenhe = 0;
        int bill_fail = 0;
        
        // recordNm counts every entry, including codes that match no branch below, so it can
        // exceed the sum of the other counters.
        for (int i = 0; i < errorCodeList.size(); i++) {
            // Example: entries 1-0, 1-2 and 8-0 give recordNm 3, successNm 2, bill_tCao 1,
            // bill_fail 1 and loc_btype 1.
            ErrorCodeInfo errorCodeInfo = errorCodeList.get(i);
            // Each result code reads as record kind, then outcome. Kind 1 is an order, 2, 4, 5 and
            // 9 are bills in the dlyndx store, 3 is a stock check, 6 a shop check-in, 7 an
            // operator location and 8 a business unit location. For bills, outcomes 0 and 3 are
            // plain successes, 1 and 4 count as successes but store the error code, and 2 is a
            // failure marked with upload flag 2.
            if (errorCodeInfo.getResult().equalsIgnoreCase("1-0")) {
                orderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, null);
                successNm ++;
                bill_tCao ++;
            } else if (errorCodeInfo.getResult().equalsIgnoreCase(
                    "6-0")) {// 巡店数据上传成功
                daoHangayUp.UpdateIsUpLoad(
                        errorCodeInfo.getVchcodeInLocal(), 1);
                successNm ++;
                loc_dianpu ++;
            } else if (errorCodeInfo.getResult().equalsIgnoreCase(
                    "7-0")) {// 操作员定位单上传成功
                daodHangmaiameng.UpdateIsUpLoad(
                        errorCodeInfo.getVchcodeInLocal(), 1);
                successNm ++;
                loc_odp ++;
            } else if (errorCodeInfo.getResult().equalsIgnoreCase(
                    "8-0")) {// 往来单位定位单上传成功
                locationDao.UpdateIsUpLoad(
                        errorCodeInfo.getVchcodeInLocal(), 1);
                successNm ++;
                loc_btype ++;
            } else if (errorCodeInfo.getResult().equalsIgnoreCase(
                    "6-1")) {// 巡店数据保存失败
                // A failed check-in is counted in bill_fail, so it shows up in the mode 0 summary
                // but not in the location summary.
                bill_fail ++;
                activity.addProgressItem();
                activity.addMessage(daoHangayUp.getCheckOpterateName(errorCodeInfo.getVchcodeInLocal())
                        + "巡店数据上传到服务器后，保存失败！错误信息："
                        + ErrorCodeInfo
                                .getErrorCodeDesc(errorCodeInfo
                                        .getErrorCode()));
            }else if(errorCodeInfo.getResult().equalsIgnoreCase("1-1")){
            	// Outcome 1 still counts as a success and a draft; the error code is stored
            	// alongside upload flag 1.
            	orderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, errorCodeInfo.getErrorCode());
            	bill_tCao ++;
            	successNm ++;
            	activity.addProgressItem();
            	DlyNdxOrderEntity obj = orderDao.getDlyNdxOrder(activity.context, errorCodeInfo.getVchcodeInLocal());
            	activity.addMessage("订单:"+obj.getNumber()+"上传到服务器后，存草稿成功，过账失败！错误信息："+ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));
            }else if(errorCodeInfo.getResult().equalsIgnoreCase("1-2")){
            	// A failure keeps the record with upload flag 2 and its error code, and is not
            	// counted in successNm.
            	orderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 2, errorCodeInfo.getErrorCode());
            	bill_fail ++;
            	activity.addProgressItem();
            	DlyNdxOrderEntity obj = orderDao.getDlyNdxOrder(activity.context, errorCodeInfo.getVchcodeInLocal());
            	activity.addMessage("订单:"+obj.getNumber()+"上传到服务器后，存草稿失败，过账失败！错误信息："+ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));
            }else if(errorCodeInfo.getResult().equalsIgnoreCase("1-3")){
            	orderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, null);
            	bill_guozhang++;
            	successNm ++;
            }else if(errorCodeInfo.getResult().equalsIgnoreCase("1-4")){
            	orderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, errorCodeInfo.getErrorCode());
            	bill_shenhe++;
            	successNm ++;
            	activity.addProgressItem();
            	DlyNdxOrderEntity obj = orderDao.getDlyNdxOrder(activity.context, errorCodeInfo.getVchcodeInLocal());
            	activity.addMessage("订单:"+obj.getNumber()+"上传服务器成功，需要审核！提示信息："+ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));
            } else if (errorCodeInfo.getResult().equalsIgnoreCase("2-0")
                    || errorCodeInfo.getResult().equalsIgnoreCase("4-0")
                    || errorCodeInfo.getResult().equalsIgnoreCase("9-0")//成功
                    || errorCodeInfo.getResult().equalsIgnoreCase("5-0")) {
                successNm ++;
                bill_tCao ++;
                // The bill entity is loaded before the update because UpdateIsUpLoad for this
                // store takes it as its last argument.
                DlyndxEntity obj = dlyndxDao.getDlyndx(activity.context, errorCodeInfo.getVchcodeInLocal());
                dlyndxDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, null,obj);
            } else if (errorCodeInfo.getResult().equalsIgnoreCase("2-1")
                    || errorCodeInfo.getResult().equalsIgnoreCase("4-1")
                    || errorCodeInfo.getResult().equalsIgnoreCase("9-1")
                    || errorCodeInfo.getResult().equalsIgnoreCase("5-1")) {
                bill_tCao ++;
                successNm ++;
                activity.addProgressItem();
                DlyndxEntity obj = dlyndxDao.getDlyndx(activity.context, errorCodeInfo.getVchcodeInLocal());
                activity.addMessage("单据:"+obj.getNumber()+"上传到服务器后，存草稿成功，过账失败！错误信息："+ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));
                dlyndxDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, errorCodeInfo.getErrorCode(), obj);//过账失败
            } else if (errorCodeInfo.getResult().equalsIgnoreCase("2-2")
                    || errorCodeInfo.getResult().equalsIgnoreCase("4-2")
                    || errorCodeInfo.getResult().equalsIgnoreCase("9-2")
                    || errorCodeInfo.getResult().equalsIgnoreCase("5-2")) {
                DlyndxEntity obj = dlyndxDao.getDlyndx(activity.context, errorCodeInfo.getVchcodeInLocal());
                dlyndxDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 2, errorCodeInfo.getErrorCode(), obj);
                bill_fail ++;
                activity.addProgressItem();
                activity.addMessage("单据："+obj.getNumber()+"上传到服务器后，存草稿失败，过账失败！错误信息："+ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));
                // 存草稿失败
            } else if (errorCodeInfo.getResult().equalsIgnoreCase("2-3")
                    || errorCodeInfo.getResult().equalsIgnoreCase("4-3")
                    || errorCodeInfo.getResult().equalsIgnoreCase("9-3")
                    || errorCodeInfo.getResult().equalsIgnoreCase("5-3")) {//存草稿成功，并过账
                successNm ++;
                bill_guozhang ++;
                DlyndxEntity obj = dlyndxDao.getDlyndx(activity.context, errorCodeInfo.getVchcodeInLocal());
                dlyndxDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, null,obj);
                // 过账成功
            } else if (errorCodeInfo.getResult().equalsIgnoreCase("2-4")
                    || errorCodeInfo.getResult().equalsIgnoreCase("4-4")
                    || errorCodeInfo.getResult().equalsIgnoreCase("9-4")
                    || errorCodeInfo.getResult().equalsIgnoreCase("5-4")) {
                successNm ++;
                bill_shenhe ++;
                activity.addProgressItem();
                DlyndxEntity obj = dlyndxDao.getDlyndx(activity.context, errorCodeInfo.getVchcodeInLocal());
                activity.addMessage("单据:"+obj.getNumber()+"上传服务器成功，需要审核！提示信息："+ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));
                dlyndxDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, errorCodeInfo.getErrorCode(),obj);
                // 存草稿成功，并过账,需要审核。
            } else if (errorCodeInfo.getResult().equalsIgnoreCase("3-0")) {
                successNm ++;
                bill_tCao ++;
                piandianDao.UpdateIsUpLoad(
                        errorCodeInfo.getVchcodeInLocal(), 1, null);
            } else if (errorCodeInfo.getResult().equalsIgnoreCase("3-2")) {
                piandianDao.UpdateIsUpLoad(
                        errorCodeInfo.getVchcodeInLocal(), 2, errorCodeInfo.getErrorCode());
                bill_fail ++;
                activity.addProgressItem();
                // The stock check lookup may return null, in which case the message shows an empty
                // date.
                StockCheckEntity scEO = piandianDao.getStockCheckByVchcode(errorCodeInfo.getVchcodeInLocal());
                activity.addMessage("盘点单："+(scEO == null ? "" : scEO.getDate())+"上传到服务器后，存盘点单失败！错误信息："+ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode())
                        );
            }

        }
        // After the loop, one more progress line carries the summary; which counters it shows
        // depends on mode.
        activity.addProgressItem();
        if(mode == 0){
            activity.addMessage("总共上传" + recordNm
                    + "条数据，其中：上传成功" + successNm
                    + "条，草稿单据" + bill_tCao
                    + "张，过账单据" + bill_guozhang
                    + "张，待审核" + bill_shenhe
                    + "张，失败" + bill_fail + "张"
                   );
        }else{
            activity.addMessage("总共上传" + recordNm
                    + "条数据，其中：成功" + successNm
                    + "条巡店定位" + loc_dianpu
                    + "条，操作员定位" + loc_odp
                    + "条，往来单位位置" + loc_btype+ "条 "
                    );
        }
        try {
            // Half-second pause on the background thread before returning true.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

    
    @Override
    protected void onPostExecute(Boolean result) {
        handleUploadResult(result);
    }
    
    /**
     * Runs on the UI thread with the value from the background step. False shows the content
     * string the parser left in MessageInfo instead of the success text.
     */
    protected void handleUploadResult(Boolean result){
        super.onPostExecute(result);
        activity.addProgressItem();
        if(result){
            activity.showStatus(R.string.upload_success, 100);
        }else{
            MessageInfo msgInfo = MessageInfo.getInstance();
            activity.showStatusText(msgInfo.getContentString(activity.context), 100);
        }

        // 清空已成功上传数据
        int temp = 0;
        // Only the by-days box checked on its own reads a day count. With the clear-all box alone,
        // both boxes or neither box, temp stays 0, and empty day text also gives 0. Example:
        // by-days alone with "3" passes 3 to each DeleteUpLoad call below.
        if (activity.clearByDaysCheckBox.isChecked() && !activity.clearAllCheckBox.isChecked()) {
            String strTemp = activity.clearDaysEdit.getText().toString();
            if (!TextUtils.isEmpty(strTemp)) {
                temp = Integer.valueOf(strTemp);
            }
        } else if (!activity.clearByDaysCheckBox.isChecked() && activity.clearAllCheckBox.isChecked()) {
            temp = 0;
        }
        
        activity.addProgressItem();
        activity.addMessage("清除" + temp + "日以前上传成功的单据数据");
        // The same day count goes to the order, bill and stock check stores; check-in and location
        // records are not cleared here.
        new DlyNdxOrderDao(activity.context).DeleteUpLoad(temp);
        new DlyndxDao(activity.context).DeleteUpLoad(temp);
        new StockCheckDao(activity.context).DeleteUpLoad(temp);

        // Counts are refreshed after the deletions, so the text views and the broadcasts reflect
        // what remains.
        SyncDbWriter syncWriter = new SyncDbWriter(activity.context);
        activity.needUpCount = syncWriter.getNeedUpCount();
        activity.allSaveCount = syncWriter.getAllSaveCount();
        activity.setTextViewData();
        activity.sendBroadcast(new Intent(
                BroadcastRegistrar.ACTION_REFRESH_DATA));
        activity.sendBroadcast(new Intent(
                BroadcastRegistrar.ACTION_REFRESH_COUNT));
    }

}
