/*
 * Applies the server's reply to an upload to the local database, then reports and tidies up for
 * Activity_TaskInputDetail. It is executed with the reply text and an Integer mode. doInBackground
 * parses the reply into the MessageInfo singleton and walks its per-record results. For each
 * record it sets the upload state through the matching DAO and adds to counters, then posts a
 * summary line through onScanResult. onPostExecute shows a toast chosen from activity.stateCode,
 * deletes old uploaded records, reloads the activity's counts and sends two broadcasts.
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

class UploadTask3 extends AsyncTask<Object, Object, Boolean> {
    /**
     * Set from params[1] in uploadData: 0 selects the document summary, and any other value
     * selects the location summary.
     */
    int mode;
    final Activity_TaskInputDetail activity;

    UploadTask3(Activity_TaskInputDetail activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return uploadData(params);
    }

    protected Boolean uploadData(Object[] params) {
        // params[1] must be an Integer. params[0] is only used through toString, so any object
        // whose text is the reply works.
        mode = (Integer) params[1];
        String result = params[0].toString();
        // Parsing leaves its outcome in the MessageInfo singleton, which is read back on the next
        // line rather than returned.
        JsonInfoParser.getInstance().handleJsonInfoData(result, 3);
        MessageInfo messageInfo = MessageInfo.getInstance();
        // A message type of 1 ends the task with false before any record is touched, so
        // activity.stateCode keeps its earlier value.
        if (messageInfo.getMessageType() == 1) {
            return false;
        } else {
            // The tag holds one ErrorCodeInfo per uploaded record. A null tag also ends with false
            // and no database change.
            List<ErrorCodeInfo> tag = (List<ErrorCodeInfo>) messageInfo.getTag();
            if (tag != null) {
                DlyNdxOrderDao dlyNdxOrderDao = new DlyNdxOrderDao(activity.context);
                DlyndxDao service = new DlyndxDao(activity.context);
                StockCheckDao stockdao = new StockCheckDao(activity.context);
                MobileCheckInDao checkDao = new MobileCheckInDao(activity.context);
                OperaterLocationDao locationDao = new OperaterLocationDao(activity.context);
                BtypeLocationDao btypeDao = new BtypeLocationDao(activity.context);

                // countUpSuccess counts every record the server kept, including drafts whose
                // posting failed and records needing audit. countDraft, countPosted,
                // countNeedAudit and countFailed split the outcomes. BranchCount, OperaterCount
                // and OldLocationCount feed only the non-zero mode summary.
                int countUpSuccess = 0;
                int countNeedAudit = 0;
                int countFailed = 0;
                int countPosted = 0;
                int countDraft = 0;
                // typesize counts every entry, including results that match no branch, so the
                // summary's parts need not add up to it.
                int typesize = tag.size();
                int BranchCount = 0;
                int OperaterCount = 0;
                int OldLocationCount = 0;
                // Each result code is compared case-insensitively. Its prefix picks the DAO: 1
                // uses DlyNdxOrderDao; 2, 4, 5 and 9 use DlyndxDao; 3 uses StockCheckDao; 6, 7 and
                // 8 use the check-in, operator location and btype location DAOs. Example: results
                // "1-0", "1-3" and "1-2" give countUpSuccess 2, countDraft 1, countPosted 1,
                // countFailed 1 and typesize 3.
                for (int i = 0; i < tag.size(); i++) {
                    ErrorCodeInfo errorCodeInfo = tag.get(i);
                    if (errorCodeInfo.getResult().equalsIgnoreCase("1-0")) {//订单上传成功

                        // Flag 1 with a null error code records a clean acceptance. Branches where
                        // the server reports a failure write flag 2 and keep the server's error
                        // code.
                        dlyNdxOrderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, null);
                        countUpSuccess++;
                        countDraft++;

                    } else if (errorCodeInfo.getResult().equalsIgnoreCase("6-0")) {//巡店上传成功

                        checkDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1);
                        countUpSuccess++;
                        BranchCount++;

                    } else if (errorCodeInfo.getResult().equalsIgnoreCase("7-0")) {//操作员定位上传成功

                        locationDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1);
                        countUpSuccess++;
                        OperaterCount++;

                    } else if (errorCodeInfo.getResult().equalsIgnoreCase("8-0")) {//往来单位定位上传成功

                        btypeDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1);
                        countUpSuccess++;
                        OldLocationCount++;

                    } else if (errorCodeInfo.getResult().equalsIgnoreCase("6-1")) {//巡店上传失败

                        countFailed++;
                        // This failure is only counted and reported; the check-in row's upload
                        // flag is not rewritten.
                        activity.onScanResult(checkDao.getCheckOpterateName(errorCodeInfo.getVchcodeInLocal())
                                + "巡店数据上传到服务器后，保存失败！错误信息："
                                + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));

                    } else if (errorCodeInfo.getResult().equalsIgnoreCase("1-1")) {//存草稿成功，过账失败

                        // The order counts as both a draft and a success because the server kept
                        // it. Its error code is stored with flag 1 so the posting failure stays
                        // recorded.
                        dlyNdxOrderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, errorCodeInfo.getErrorCode());
                        countDraft++;
                        countUpSuccess++;
                        // The order is reloaded only to put its number into the message for the
                        // user.
                        DlyNdxOrderEntity dlyndx = dlyNdxOrderDao.getDlyNdxOrder(activity.context, errorCodeInfo
                                .getVchcodeInLocal());
                        activity.onScanResult("订单:" + dlyndx.getNumber() + "上传到服务器后，存草稿成功，过账失败！错误信息："
                                + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));
                    } else if (errorCodeInfo.getResult().equalsIgnoreCase("1-2")) {//存草稿失败，过账失败

                        dlyNdxOrderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 2, errorCodeInfo.getErrorCode());
                        countFailed++;
                        DlyNdxOrderEntity dlyndx = dlyNdxOrderDao.getDlyNdxOrder(activity.context, errorCodeInfo
                                .getVchcodeInLocal());
                        activity.onScanResult("订单:" + dlyndx.getNumber() + "上传到服务器后，存草稿失败，过账失败！错误信息："
                                + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));

                    } else if (errorCodeInfo.getResult().equalsIgnoreCase("1-3")) {//存草稿成功，过账成功

                        dlyNdxOrderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, null);
                        countUpSuccess++;
                        countPosted++;

                    } else if (errorCodeInfo.getResult().equalsIgnoreCase("1-4")) {//存草稿成功，需要审核

                        dlyNdxOrderDao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, errorCodeInfo.getErrorCode());
                        countNeedAudit++;
                        countUpSuccess++;
                        DlyNdxOrderEntity dlyndx = dlyNdxOrderDao.getDlyNdxOrder(activity.context, errorCodeInfo
                                .getVchcodeInLocal());
                        activity.onScanResult("订单:" + dlyndx.getNumber() + "上传服务器成功，需要审核！" + "提示信息："
                                + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));

                    } else if (errorCodeInfo.getResult().equalsIgnoreCase("2-0")
                            || errorCodeInfo.getResult().equalsIgnoreCase("4-0")
                            || errorCodeInfo.getResult().equalsIgnoreCase("9-0")
                            || errorCodeInfo.getResult().equalsIgnoreCase("5-0")) {//单据上传成功

                        // The document entity is loaded first because DlyndxDao.UpdateIsUpLoad
                        // takes the entity as well as the local vchcode.
                        DlyndxEntity dlyndx = service.getDlyndx(activity.context, errorCodeInfo
                                .getVchcodeInLocal());
                        service.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, null, dlyndx);
                        countUpSuccess++;
                        countDraft++;

                    } else if (errorCodeInfo.getResult().equalsIgnoreCase("2-1")
                            || errorCodeInfo.getResult().equalsIgnoreCase("4-1")
                            || errorCodeInfo.getResult().equalsIgnoreCase("9-1")
                            || errorCodeInfo.getResult().equalsIgnoreCase("5-1")) {//单据存草稿成功，过账失败

                        DlyndxEntity dlyndx = service.getDlyndx(activity.context, errorCodeInfo
                                .getVchcodeInLocal());
                        service.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, errorCodeInfo.getErrorCode(), dlyndx);
                        countDraft++;
                        countUpSuccess++;
                        activity.onScanResult("单据:" + dlyndx.getNumber() + "上传到服务器后，存草稿成功，过账失败！错误信息："
                                + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));

                    } else if (errorCodeInfo.getResult().equalsIgnoreCase("2-2")
                            || errorCodeInfo.getResult().equalsIgnoreCase("4-2")
                            || errorCodeInfo.getResult().equalsIgnoreCase("9-2")
                            || errorCodeInfo.getResult().equalsIgnoreCase("5-2")) {//单据存草稿失败，过账失败

                        DlyndxEntity dlyndx = service.getDlyndx(activity.context, errorCodeInfo
                                .getVchcodeInLocal());
                        service.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 2, errorCodeInfo.getErrorCode(), dlyndx);
                        countFailed++;
                        activity.onScanResult("单据：" + dlyndx.getNumber() + "上传到服务器后，存草稿失败，过账失败！错误信息："
                                + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));

                    } else if (errorCodeInfo.getResult().equalsIgnoreCase("2-3")
                            || errorCodeInfo.getResult().equalsIgnoreCase("4-3")
                            || errorCodeInfo.getResult().equalsIgnoreCase("9-3")
                            || errorCodeInfo.getResult().equalsIgnoreCase("5-3")) {//单据过账成功

                        DlyndxEntity dlyndx = service.getDlyndx(activity.context, errorCodeInfo
                                .getVchcodeInLocal());
                        service.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, null, dlyndx);
                        countUpSuccess++;
                        countPosted++;

                    } else if (errorCodeInfo.getResult().equalsIgnoreCase("2-4")
                            || errorCodeInfo.getResult().equalsIgnoreCase("4-4")
                            || errorCodeInfo.getResult().equalsIgnoreCase("9-4")
                            || errorCodeInfo.getResult().equalsIgnoreCase("5-4")) {//单据上传成功，需要审核

                        // Same handling as the order audit case: flag 1, the stored error code,
                        // and both the audit and success counters.
                        DlyndxEntity dlyndx = service.getDlyndx(activity.context, errorCodeInfo
                                .getVchcodeInLocal());

                        service.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, errorCodeInfo.getErrorCode(), dlyndx);
                        countNeedAudit++;
                        countUpSuccess++;
                        activity.onScanResult("单据:" + dlyndx.getNumber() + "上传服务器成功，需要审核！" + "提示信息："
                                + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode()));
                    } else if (errorCodeInfo.getResult().equalsIgnoreCase("3-0")) {//盘点单上传成功

                        stockdao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 1, null);
                        countUpSuccess++;
                        countDraft++;

                    } else if (errorCodeInfo.getResult().equalsIgnoreCase("3-2")) {//盘点单上传失败

                        stockdao.UpdateIsUpLoad(errorCodeInfo.getVchcodeInLocal(), 2, errorCodeInfo.getErrorCode());
                        countFailed++;
                        // The stock check row may be missing; in that case the message uses an
                        // empty date instead of calling getDate on null.
                        StockCheckEntity dlyndx = stockdao.getStockCheckByVchcode(errorCodeInfo
                                .getVchcodeInLocal());
                        activity.onScanResult(("盘点单：" + (dlyndx == null ? "" : dlyndx.getDate()) + "上传到服务器后，存盘点单失败！错误信息："
                                + ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo.getErrorCode())));

                    }
                }
                // Only a fully parsed reply reaches this line. onPostExecute shows the success
                // toast only when this count is above zero.
                activity.stateCode = countUpSuccess;

                // With the example results, mode 0 reports total 3, success 2, drafts 1, posted 1,
                // awaiting audit 0 and failed 1.
                if (mode == 0) {
                    activity.onScanResult("总共上传" + typesize + "条数据，其中：上传成功" + countUpSuccess
                            + "条，草稿单据" + countDraft + "张，过账单据" + countPosted + "张，待审核" + countNeedAudit + "张，失败"
                            + countFailed + "张");
                } else {
                    activity.onScanResult("总共上传" + typesize + "条数据，其中：成功" + countUpSuccess
                            + "条巡店定位" + BranchCount + "条，操作员定位" + OperaterCount + "条，往来单位位置"
                            + OldLocationCount + "条 ");
                }

                try {
                    // The half-second pause runs on the background thread and delays
                    // onPostExecute.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected void onPreExecute() {
        try {
            // onPreExecute runs on the main thread, so this pause holds the UI for half a second
            // before the page progress call.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.onPageScrolled(R.string.goods_details, 200);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Only a true result moves the page to the upload_goods stage with value 100.
        if (result) {
            activity.onPageScrolled(R.string.upload_goods, 100);
        } else {
            MessageInfo.getInstance();
        }

        //提示上传结果
        if (activity.stateCode > 0) {
            Toast.makeText(activity.context, R.string.success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.context, R.string.failure, Toast.LENGTH_SHORT).show();

        }
        //清除已上传的旧单据
        int Day = 10;
        activity.onScanResult("清除" + Day + "日以前上传成功的单据数据");
        new DlyNdxOrderDao(activity.context).DeleteUpLoad(Day);
        new DlyndxDao(activity.context).DeleteUpLoad(Day);
        new StockCheckDao(activity.context).DeleteUpLoad(Day);

        //保存条数刷新
        SyncDbWriter writer = new SyncDbWriter(activity.context);
        activity.counter = writer.getNeedUpCount();
        activity.lastIndex = writer.getAllSaveCount();

        // The task input and task search broadcasts go out only after the counts are reloaded.
        activity.sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
        activity.sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
    }
}
