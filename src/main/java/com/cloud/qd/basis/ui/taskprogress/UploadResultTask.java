/*
 * Takes the server's reply to an upload and records each item's outcome in local storage.
 * uploadData runs in the background: it parses the reply into the MessageInfo singleton and walks
 * the returned list of ErrorCodeInfo. It marks each item's upload state through the matching DAO,
 * counts outcomes and reports per-item and summary messages through taskProgress. onPostExecute
 * passes the Boolean to onUploadFinished on the UI thread. That method reports completion, deletes
 * uploaded data older than ten days, refreshes the shared counters and sends two broadcasts.
 */
package com.cloud.qd.basis.ui.taskprogress;

import android.content.Intent;
import android.os.AsyncTask;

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
 * Raw AsyncTask, so params, progress and result are all Object; doInBackground returns a boxed
 * Boolean that onPostExecute casts back.
 */
class UploadResultTask extends AsyncTask {
	/**
	 * Shared owner supplying the context, onMessage, onProgress, the needUpCount/allSaveCount
	 * fields and sendBroadcast used by both the background and UI-thread steps.
	 */
	final TaskProgressOnTiem taskProgress;
	UploadResultTask(TaskProgressOnTiem texTaskProgressOnTiem){
		taskProgress=texTaskProgressOnTiem;
	}

	/**
	 * Assigned from params[1] at the start of uploadData and read only when choosing which summary
	 * message to build.
	 */
	int mode;// 0：显示单据上传汇总，其他：显示定位上传汇总

	/**
	 * params[0] is the reply, taken via toString; params[1] must be an Integer, since the cast
	 * fails on other types and unboxing fails on null. Returns false when the message type is 1 or
	 * no result list is attached, otherwise true after all entries are processed.
	 */
	protected Boolean uploadData(Object... params) {
		mode = (Integer) params[1];
		String ResultInfo = params[0].toString();
		// The parsed outcome is read back from the MessageInfo singleton, so this call must come
		// before getInstance below.
		JsonInfoParser.getInstance().handleJsonInfoData(ResultInfo, 3);
		MessageInfo messageInfo = MessageInfo.getInstance();
		int HttpResultCode = messageInfo.getMessageType();
		// Message type 1 ends the task with false before any local record is touched.
		if (HttpResultCode == 1)
			return false;
		else {
			// The tag is assumed to hold the per-item result list; any other type would fail with
			// a ClassCastException when the list is used.
			@SuppressWarnings("unchecked")
			List<ErrorCodeInfo> errorCodeList = (List<ErrorCodeInfo>) messageInfo
					.getTag();
			if (errorCodeList != null) {
				DlyNdxOrderDao mOrderDao = new DlyNdxOrderDao(
						taskProgress.context);
				DlyndxDao mDlyndxDao = new DlyndxDao(taskProgress.context);
				StockCheckDao mStockCheckDao = new StockCheckDao(taskProgress.context);
				MobileCheckInDao mMobileCheckInDao = new MobileCheckInDao(
						taskProgress.context);
				OperaterLocationDao mOperaterLocationDao = new OperaterLocationDao(
						taskProgress.context);
				BtypeLocationDao mBtypeLocationDao = new BtypeLocationDao(
						taskProgress.context);
				int successWgtCount = 0;// 成功上传数量
				int successDraft = 0;// 草稿
				int successAccount = 0;// 过账
				int successNeedCheck = 0;// 待审核
				int failCount = 0;// 上传到服务器失败
				int successBranchLocCount = 0;// 成功上传巡店定位数量
				int successOperaterCount = 0; // 成功上传操作员位置定位数量
				int successOldLocCount = 0; // 成功上传往来单位位置定位数量
				// The total is the list size, so an entry whose result matches no branch counts
				// toward it but toward no other counter. For example, 3 of "1-0", 1 of "1-2" and 1
				// of "3-1" give total 5, success 3, draft 3, fail 1.
				int allUploadCount = errorCodeList.size();// 上传总数

				for (int i = 0; i < errorCodeList.size(); i++) {
					ErrorCodeInfo errorCodeInfo = errorCodeList.get(i);
					// Results are matched case-insensitively by prefix family. Codes starting with
					// 1 go to the order DAO, 2/4/5/9 to DlyndxDao, 3 to the stock-check DAO, and
					// 6/7/8 to the three location DAOs.
					if (errorCodeInfo.getResult().equalsIgnoreCase("1-0")) {
						// Flag 1 with a null error code, counted as a successful draft.
						mOrderDao.UpdateIsUpLoad(
								errorCodeInfo.getVchcodeInLocal(), 1, null);
						successWgtCount++;
						successDraft++;
					} else if (errorCodeInfo.getResult().equalsIgnoreCase("6-0")) {
						mMobileCheckInDao.UpdateIsUpLoad(
								errorCodeInfo.getVchcodeInLocal(), 1);
						successWgtCount++;
						successBranchLocCount++;
					} else if (errorCodeInfo.getResult().equalsIgnoreCase("7-0")) {
						mOperaterLocationDao.UpdateIsUpLoad(
								errorCodeInfo.getVchcodeInLocal(), 1);
						successWgtCount++;
						successOperaterCount++;
					} else if (errorCodeInfo.getResult().equalsIgnoreCase("8-0")) {
						mBtypeLocationDao.UpdateIsUpLoad(
								errorCodeInfo.getVchcodeInLocal(), 1);
						successWgtCount++;
						successOldLocCount++;
					} else if (errorCodeInfo.getResult().equalsIgnoreCase("6-1")) {
						// The "6-1" case only looks up the operator name for the message and
						// counts a failure; it calls no UpdateIsUpLoad.
						String operaterName = mMobileCheckInDao
								.getCheckOpterateName(errorCodeInfo.getVchcodeInLocal());
						failCount++;
						taskProgress.onMessage(
								operaterName
										+ "巡店数据上传到服务器后，保存失败！错误信息："
										+ ErrorCodeInfo
												.getErrorCodeDesc(errorCodeInfo
														.getErrorCode()));

					} else if (errorCodeInfo.getResult().equalsIgnoreCase("1-1")) {
						// Flag 1, but the error code is stored. The order counts as a successful
						// draft and a message with the error description is shown.
						mOrderDao.UpdateIsUpLoad(
								errorCodeInfo.getVchcodeInLocal(), 1,
								errorCodeInfo.getErrorCode());
						successDraft++;
						successWgtCount++;
						DlyNdxOrderEntity orderInfo = mOrderDao.getDlyNdxOrder(
								taskProgress.context, errorCodeInfo.getVchcodeInLocal());
						taskProgress.onMessage("订单:"
								+ orderInfo.getNumber()
								+ "上传到服务器后，存草稿成功，过账失败！错误信息："
								+ ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo
										.getErrorCode()));
					} else if (errorCodeInfo.getResult().equalsIgnoreCase("1-2")) {
						// Flag 2 with the error code, counted only in failCount and not in
						// successWgtCount.
						mOrderDao.UpdateIsUpLoad(
								errorCodeInfo.getVchcodeInLocal(), 2,
								errorCodeInfo.getErrorCode());
						failCount++;
						DlyNdxOrderEntity orderInfo = mOrderDao.getDlyNdxOrder(
								taskProgress.context, errorCodeInfo.getVchcodeInLocal());
						taskProgress.onMessage("订单:"
								+ orderInfo.getNumber()
								+ "上传到服务器后，存草稿失败，过账失败！错误信息："
								+ ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo
										.getErrorCode()));
					} else if (errorCodeInfo.getResult().equalsIgnoreCase("1-3")) {
						// Counted as posted (successAccount), not as a draft.
						mOrderDao.UpdateIsUpLoad(
								errorCodeInfo.getVchcodeInLocal(), 1, null); // 过账成功不需要记录错误代码
						successWgtCount++;
						successAccount++;
					} else if (errorCodeInfo.getResult().equalsIgnoreCase("1-4")) {
						// Flag 1 with the error code kept; counted as success awaiting review and
						// reported with its description.
						mOrderDao.UpdateIsUpLoad(
								errorCodeInfo.getVchcodeInLocal(), 1,
								errorCodeInfo.getErrorCode());
						successWgtCount++;
						successNeedCheck++;
						DlyNdxOrderEntity orderInfo = mOrderDao.getDlyNdxOrder(
								taskProgress.context, errorCodeInfo.getVchcodeInLocal());
						taskProgress.onMessage("订单:"
								+ orderInfo.getNumber()
								+ "上传服务器成功，需要审核！提示信息："
								+ ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo
										.getErrorCode()));
					} else if (errorCodeInfo.getResult().equalsIgnoreCase("2-0")
							|| errorCodeInfo.getResult().equalsIgnoreCase("4-0")
							|| errorCodeInfo.getResult().equalsIgnoreCase("9-0")
							|| errorCodeInfo.getResult().equalsIgnoreCase("5-0")) {
						// The four families share DlyndxDao; the entity is loaded first because
						// UpdateIsUpLoad takes it as its last argument.
						successWgtCount++;
						successDraft++;
						DlyndxEntity dlyndx = mDlyndxDao.getDlyndx(taskProgress.context,
								errorCodeInfo.getVchcodeInLocal());
						mDlyndxDao.UpdateIsUpLoad(
								errorCodeInfo.getVchcodeInLocal(), 1, null, dlyndx);
					} else if (errorCodeInfo.getResult().equalsIgnoreCase("2-1")
							|| errorCodeInfo.getResult().equalsIgnoreCase("4-1")
							|| errorCodeInfo.getResult().equalsIgnoreCase("9-1")
							|| errorCodeInfo.getResult().equalsIgnoreCase("5-1")) {
						successDraft++;
						successWgtCount++;
						DlyndxEntity dlyndx = mDlyndxDao.getDlyndx(taskProgress.context,
								errorCodeInfo.getVchcodeInLocal());
						// The message uses the entity loaded above, before the flag and error code
						// are written.
						taskProgress.onMessage("单据:" + dlyndx.getNumber()
								+ "上传到服务器后，存草稿成功，过账失败！错误信息："
								+ ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo
										.getErrorCode()));

						mDlyndxDao.UpdateIsUpLoad(
								errorCodeInfo.getVchcodeInLocal(), 1,
								errorCodeInfo.getErrorCode(), dlyndx);
					} else if (errorCodeInfo.getResult().equalsIgnoreCase("2-2")
							|| errorCodeInfo.getResult().equalsIgnoreCase("4-2")
							|| errorCodeInfo.getResult().equalsIgnoreCase("9-2")
							|| errorCodeInfo.getResult().equalsIgnoreCase("5-2")) {
						DlyndxEntity dlyndx = mDlyndxDao.getDlyndx(taskProgress.context,
								errorCodeInfo.getVchcodeInLocal());
						// Flag 2 with the error code marks a failed document; failCount is raised
						// and the error description shown.
						mDlyndxDao.UpdateIsUpLoad(
								errorCodeInfo.getVchcodeInLocal(), 2,
								errorCodeInfo.getErrorCode(), dlyndx);
						failCount++;
						taskProgress.onMessage("单据：" + dlyndx.getNumber()
								+ "上传到服务器后，存草稿失败，过账失败！错误信息："
								+ ErrorCodeInfo.getErrorCodeDesc(errorCodeInfo
										.getErrorCode()));
					} else if (errorCodeInfo.getResult().equalsIgnoreCase("2-3")
							|| errorCodeInfo.getResult().equalsIgnoreCase("4-3")
							|| errorCodeInfo.getResult().equalsIgnoreCase("9-3")
							|| errorCodeInfo.getResult().equalsIgnoreCase("5-3")) {
						successWgtCount++;
						successAccount++;
						DlyndxEntity dlyndx = mDlyndxDao.getDlyndx(taskProgress.context,
								errorCodeInfo.getVchcodeInLocal());
						mDlyndxDao.UpdateIsUpLoad(
								errorCodeInfo.getVchcodeInLocal(), 1, null, dlyndx); // 过账成功不需要记录错误代码
					} else if (errorCodeInfo.getResult().equalsIgnoreCase("2-4")
							|| errorCodeInfo.getResult().equalsIgnoreCase("4-4")
							|| errorCodeInfo.getResult().equalsIgnoreCase("9-4")
							|| errorCodeInfo.getResult().equalsIgnoreCase("5-4")) {
						successWgtCount++;
						successNeedCheck++;
						DlyndxEntity dlyndx = mDlyndxDao.getDlyndx(taskProgress.context,
								errorCodeInfo.getVchcodeInLocal());
						taskProgress
								.onMessage("单据:"
										+ dlyndx.getNumber()
										+ "上传服务器成功，需要审核！提示信息："
										+ ErrorCodeInfo
												.getErrorCodeDesc(errorCodeInfo
														.getErrorCode()));
						mDlyndxDao.UpdateIsUpLoad(
								errorCodeInfo.getVchcodeInLocal(), 1,
								errorCodeInfo.getErrorCode(), dlyndx);
					} else if (errorCodeInfo.getResult().equalsIgnoreCase("3-0")) {
						// Only "3-0" and "3-2" are handled for stock checks; other 3-codes fall
						// through uncounted.
						mStockCheckDao.UpdateIsUpLoad(
								errorCodeInfo.getVchcodeInLocal(), 1, null);
						successWgtCount++;
						successDraft++;
					} else if (errorCodeInfo.getResult().equalsIgnoreCase("3-2")) {
						mStockCheckDao.UpdateIsUpLoad(
								errorCodeInfo.getVchcodeInLocal(), 2,
								errorCodeInfo.getErrorCode());
						failCount++;
						StockCheckEntity stockCheckEntity = mStockCheckDao
								.getStockCheckByVchcode(errorCodeInfo
										.getVchcodeInLocal());
						// Stock checks are identified by date rather than number, with an empty
						// string when no record is found for the code.
						taskProgress.onMessage("盘点单："
								+ (stockCheckEntity == null ? ""
										: stockCheckEntity.getDate())
								+ "上传到服务器后，存盘点单失败！错误信息："
								+ ErrorCodeInfo
										.getErrorCodeDesc(errorCodeInfo
												.getErrorCode()));
					}

				}
				// Example with mode 0, 4 entries "1-0", "1-3", "1-4", "2-2": total 4, success 3,
				// draft 1, posted 1, review 1, fail 1.
				if (mode == 0)
					taskProgress
							.onMessage("总共上传"
									+ allUploadCount
									+ "条数据，其中：上传成功"
									+ successWgtCount
									+ "条，草稿单据"
									+ successDraft
									+ "张，过账单据"
									+ successAccount
									+ "张，待审核"
									+ successNeedCheck
									+ "张，失败"
									+ failCount
									+ "张");
				else
					taskProgress.onMessage("总共上传" + allUploadCount
							+ "条数据，其中：成功" + successWgtCount
							+ "条巡店定位" + successBranchLocCount
							+ "条，操作员定位" + successOperaterCount
							+ "条，往来单位位置" + successOldLocCount + "条 ");
				// A 500 ms pause on the worker thread before finishing; an interrupt is printed
				// and the method still returns true.
				try {
					Thread.sleep(500);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				return true;
			} else
				return false;
		}

	}

	/**
	 * Runs on the UI thread via onPostExecute; isSuccess must not be null because it is unboxed.
	 * The cleanup and broadcasts below run whether or not the upload succeeded.
	 */
	protected void onUploadFinished(Boolean isSuccess) {

		super.onPostExecute(isSuccess);
		if (isSuccess) {

			taskProgress.onProgress(
					R.string.message_upload_downOver, 100);
		} else {
			MessageInfo.getInstance();
		}// end if

		// 删除10天之前上传成功的单据
		int delBeforeDays = 10;

		// The deletion below covers only the order, document and stock-check tables; location
		// records are not removed here.
		taskProgress.onMessage("清除" + delBeforeDays
				+ "日以前上传成功的单据数据");
		DlyNdxOrderDao mOrderDao = new DlyNdxOrderDao(
				taskProgress.context);
		mOrderDao.DeleteUpLoad(delBeforeDays);
		DlyndxDao mDlyndxDao = new DlyndxDao(taskProgress.context);
		mDlyndxDao.DeleteUpLoad(delBeforeDays);

		StockCheckDao mStockCheckDao = new StockCheckDao(
				taskProgress.context);
		mStockCheckDao.DeleteUpLoad(delBeforeDays);
		SyncDbWriter mSyncDbWriter = new SyncDbWriter(taskProgress.context);
		// The counters are reread after the deletions so they reflect the rows just removed, and
		// are set before the broadcasts go out.
		taskProgress.needUpCount = mSyncDbWriter
				.getNeedUpCount();
		taskProgress.allSaveCount = mSyncDbWriter
				.getAllSaveCount();

		// Two separate broadcasts, one for the info display action and one for the button action.
		Intent intentUpdateInfo = new Intent(BroadcastRegistrar.ACTION_UPDATE_INFO);
		taskProgress.sendBroadcast(intentUpdateInfo);
		Intent intentUpdateBtn = new Intent(BroadcastRegistrar.ACTION_UPDATE_BUTTON);
		taskProgress.sendBroadcast(intentUpdateBtn);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Passes the execute arguments straight through; the boxed Boolean becomes the task
		// result.
		return uploadData(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The result is always the Boolean produced by uploadData.
		onUploadFinished((Boolean) result);
	}

	@Override
	protected void onPreExecute() {

		// onPreExecute runs on the UI thread before doInBackground, so this 500 ms sleep delays
		// the progress update and the start of background work.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		taskProgress.onProgress(
				R.string.message_upload_res, 200);
		super.onPreExecute();
	}

	/**
	 * Only delegates to super; nothing in this class calls publishProgress.
	 */
	@Override
	protected void onProgressUpdate(Object... values) {
		//进度更新
		super.onProgressUpdate(values);
	}
}
