/*
 * Background upload that parses the server's JSON reply and updates each local record's upload
 * flag from its per-record result code. It writes a status line for each problem and a summary
 * line, then on the main thread shows the final status, deletes old uploaded records, and
 * broadcasts refresh actions. The order is onPreExecute, which adds the uploading line;
 * doInBackground, which calls runUpload; then onPostExecute, which calls onUploadResult.
 */
package com.cloud.qd.basis.ui.base;

import android.content.Intent;
import android.os.AsyncTask;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.dao.BtypeLocationDao;
import com.cloud.qd.basis.dao.DlyNdxOrderDao;
import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.dao.MobileCheckInDao;
import com.cloud.qd.basis.dao.OperaterLocationDao;
import com.cloud.qd.basis.dao.StockCheckDao;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.ErrorCodeInfo;
import com.cloud.qd.basis.datainfo.entity.StockCheckEntity;
import com.cloud.qd.basis.net.JsonInfoParser;
import com.cloud.view.basis.util.NumberUtil;

import java.util.List;

class UploadTask extends AsyncTask<Object, Object, Boolean> {
	final BaseActivity activity;

	UploadTask(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * paramsArgs[0] must be non-null; its string form is the reply parsed with mode 3 into the
	 * MessageInfo singleton. The method returns false when MessageInfo reports type 1 or has no
	 * result list, and true otherwise.
	 */
	protected Boolean runUpload(Object... paramsArgs) {
		String str = paramsArgs[0].toString();
		JsonInfoParser.getInstance().handleJsonInfoData(str, 3);

		MessageInfo msgInfo = MessageInfo.getInstance();
		if (msgInfo.getMessageType() == 1) {
			return false;
		} else {
			// The tag is expected to hold the list of per-record results filled in by the parser.
			// It is cast without checking.
			List<ErrorCodeInfo> list = (List<ErrorCodeInfo>) msgInfo
					.getTag();

			if (list != null) {

				DlyNdxOrderDao dlyNdxOrderDao = new DlyNdxOrderDao(
						activity.dataHelper);
				DlyndxDao dlyndxDao = new DlyndxDao(
						activity.dataHelper);
				StockCheckDao stockCheckDao = new StockCheckDao(
						activity.dataHelper);

				MobileCheckInDao mobileCheckInDao = new MobileCheckInDao(
						activity.dataHelper);
				OperaterLocationDao operaterLocationDao = new OperaterLocationDao(
						activity.dataHelper);
				BtypeLocationDao btypeLocationDao = new BtypeLocationDao(
						activity.dataHelper);

				// The counters feed the summary line. iType counts drafts, iPost posted records,
				// iAudit records awaiting review, iSuccess all successes and iSaveFailed failures.
				// The check-in and location counters are incremented but not reported.
				int iType = 0;
				int iMobileCheckIn = 0;
				int iOperaterLocation = 0;
				int iBtypeLocation = 0;
				int iSuccess = 0;
				int iSaveFailed = 0;

				int iPost = 0;
				int iAudit = 0;

				int sum = list.size();
				for (int i = 0; i < list.size(); i++) {
					ErrorCodeInfo errInfo = list.get(i);

					// Each result is "prefix-suffix". The prefix picks the table: 1 is orders; 2,
					// 4, 5 and 9 are the dlyndx documents; 3 is stock checks; 6 is check-ins; 7 is
					// operator locations; 8 is btype locations. The suffix picks the outcome
					// branch. A code that matches no branch, such as "7-1", changes no counter and
					// no record, but still counts toward sum.
					String result = errInfo.getResult();
					// Suffix 0 marks the record uploaded (flag 1) with no error code and counts it
					// as a success and a draft.
					if (result.equalsIgnoreCase("1-0")) {

						dlyNdxOrderDao.UpdateIsUpLoad(
								errInfo.getVchcodeInLocal(), 1,
								null);

						iSuccess++;
						iType++;
					} else if (result.equalsIgnoreCase("6-0")) {
						mobileCheckInDao.UpdateIsUpLoad(
								errInfo.getVchcodeInLocal(), 1);
						iSuccess++;
						iMobileCheckIn++;
					} else if (result.equalsIgnoreCase("7-0")) {
						operaterLocationDao.UpdateIsUpLoad(
								errInfo.getVchcodeInLocal(), 1);
						iSuccess++;
						iOperaterLocation++;
					} else if (result.equalsIgnoreCase("8-0")) {
						btypeLocationDao.UpdateIsUpLoad(
								errInfo.getVchcodeInLocal(), 1);
						iSuccess++;
						iBtypeLocation++;
					} else if (result.equalsIgnoreCase("6-1")) {
						iSaveFailed++;
						activity.appendStatus();
						String ostrInfo1 = "";
						ostrInfo1 += (mobileCheckInDao
								.getCheckOpterateName(errInfo
										.getVchcodeInLocal()));
						ostrInfo1 += "巡店数据上传到服务器后，保存失败！";
						ostrInfo1 += "错误信息：";
						ostrInfo1 += (ErrorCodeInfo
								.getErrorCodeDesc(errInfo
										.getErrorCode()));
						activity.UpdateStatus(
								ostrInfo1);
					} else if (result.equalsIgnoreCase("1-1")) {
						dlyNdxOrderDao.UpdateIsUpLoad(
								errInfo.getVchcodeInLocal(), 1,
								errInfo.getErrorCode());

						iType++;
						iSuccess++;
						activity.appendStatus();

						// getDlyNdxOrder must find the record for the local code, because its
						// number is read without a null check.
						DlyNdxOrderEntity entity = dlyNdxOrderDao.getDlyNdxOrder(
								activity.dataHelper,
								errInfo.getVchcodeInLocal());

						String ostrInfo1 = "";
						ostrInfo1 += ("订单:");
						ostrInfo1 += (entity.getNumber());
						ostrInfo1 += ("上传到服务器后，存草稿成功，过账失败！");
						ostrInfo1 += ("错误信息：");
						ostrInfo1 += (ErrorCodeInfo
								.getErrorCodeDesc(errInfo
										.getErrorCode()));
						activity.UpdateStatus(
								ostrInfo1);

					} else if (result.equalsIgnoreCase("1-2")) {
						dlyNdxOrderDao.UpdateIsUpLoad(
								errInfo.getVchcodeInLocal(), 2,
								errInfo.getErrorCode());

						iSaveFailed++;
						activity.appendStatus();

						DlyNdxOrderEntity entity = dlyNdxOrderDao.getDlyNdxOrder(
								activity.dataHelper,
								errInfo.getVchcodeInLocal());

						String ostrInfo1 = "";
						ostrInfo1 += ("订单:");
						ostrInfo1 += (entity.getNumber());
						ostrInfo1 += ("上传到服务器后，存草稿失败，过账失败！");
						ostrInfo1 += ("错误信息：");
						ostrInfo1 += (ErrorCodeInfo
								.getErrorCodeDesc(errInfo
										.getErrorCode()));
						activity.UpdateStatus(
								ostrInfo1);
					} else if (result.equalsIgnoreCase("1-3")) {

						iSuccess++;
						iPost++;

						dlyNdxOrderDao.UpdateIsUpLoad(
								errInfo.getVchcodeInLocal(), 1,
								null);

					} else if (result.equalsIgnoreCase("1-4")) {
						dlyNdxOrderDao.UpdateIsUpLoad(
								errInfo.getVchcodeInLocal(), 1,
								errInfo.getErrorCode());

						iAudit++;
						iSuccess++;
						activity.appendStatus();

						DlyNdxOrderEntity entity = dlyNdxOrderDao.getDlyNdxOrder(
								activity.dataHelper,
								errInfo.getVchcodeInLocal());

						String ostrInfo1 = "";
						ostrInfo1 += ("订单:");
						ostrInfo1 += (entity.getNumber());
						ostrInfo1 += ("上传服务器成功，需要审核！");
						ostrInfo1 += ("提示信息：");
						ostrInfo1 += (ErrorCodeInfo
								.getErrorCodeDesc(errInfo
										.getErrorCode()));
						activity.UpdateStatus(
								ostrInfo1);
					} else if (result.equalsIgnoreCase("2-0")
							|| result.equalsIgnoreCase("4-0")
							|| result.equalsIgnoreCase("5-0")
							|| result.equalsIgnoreCase("9-0")) {

						iSuccess++;
						iType++;
						// The dlyndx entity is loaded first because UpdateIsUpLoad for these
						// tables needs it along with the local code.
						DlyndxEntity dlyndx = dlyndxDao.getDlyndx(
								activity.dataHelper,
								errInfo.getVchcodeInLocal());

						dlyndxDao.UpdateIsUpLoad(
								errInfo.getVchcodeInLocal(), 1,
								null, dlyndx);

					} else if (result.equalsIgnoreCase("2-1")
							|| result.equalsIgnoreCase("4-1")
							|| result.equalsIgnoreCase("5-1")
							|| result.equalsIgnoreCase("9-1")) {
						iType++;
						iSuccess++;
						activity.appendStatus();

						DlyndxEntity dlyndx = dlyndxDao.getDlyndx(
								activity.dataHelper,
								errInfo.getVchcodeInLocal());

						String ostrInfo1 = "";
						ostrInfo1 += ("单据:"
								+ dlyndx.getNumber()
								+ "上传到服务器后，存草稿成功，过账失败！错误信息："
								+ ErrorCodeInfo
										.getErrorCodeDesc(errInfo
												.getErrorCode()));
						activity.UpdateStatus(
								ostrInfo1);

						dlyndxDao.UpdateIsUpLoad(
								errInfo.getVchcodeInLocal(), 1,
								errInfo.getErrorCode(), dlyndx);

					} else if (result.equalsIgnoreCase("2-2")
							|| result.equalsIgnoreCase("4-2")
							|| result.equalsIgnoreCase("9-2")
							|| result.equalsIgnoreCase("5-2")) {
						DlyndxEntity dlyndx = dlyndxDao.getDlyndx(
								activity.dataHelper,
								errInfo.getVchcodeInLocal());

						dlyndxDao.UpdateIsUpLoad(
								errInfo.getVchcodeInLocal(), 2,
								errInfo.getErrorCode(), dlyndx);

						iSaveFailed++;
						activity.appendStatus();

						String ostrInfo1 = "";
						ostrInfo1 += ("单据：");
						ostrInfo1 += (dlyndx.getNumber());
						ostrInfo1 += ("上传到服务器后，存草稿失败，过账失败！");
						ostrInfo1 += ("错误信息：");
						ostrInfo1 += (ErrorCodeInfo
								.getErrorCodeDesc(errInfo
										.getErrorCode()));
						activity.UpdateStatus(
								ostrInfo1);
					} else if (result.equalsIgnoreCase("2-3")
							|| result.equalsIgnoreCase("4-3")
							|| result.equalsIgnoreCase("9-3")
							|| result.equalsIgnoreCase("5-3")) {

						iSuccess++;
						iPost++;
						DlyndxEntity dlyndx = dlyndxDao.getDlyndx(
								activity.dataHelper,
								errInfo.getVchcodeInLocal());

						dlyndxDao.UpdateIsUpLoad(
								errInfo.getVchcodeInLocal(), 1,
								null, dlyndx);

					} else if (result.equalsIgnoreCase("2-4")
							|| result.equalsIgnoreCase("4-4")
							|| result.equalsIgnoreCase("9-4")
							|| result.equalsIgnoreCase("5-4")) {
						iAudit++;
						iSuccess++;

						activity.appendStatus();

						DlyndxEntity dlyndx = dlyndxDao.getDlyndx(
								activity.dataHelper,
								errInfo.getVchcodeInLocal());

						String ostrInfo1 = "";
						ostrInfo1 += ("单据:" + dlyndx.getNumber()
								+ "上传服务器成功，需要审核！提示信息："
								+ ErrorCodeInfo
										.getErrorCodeDesc(errInfo
												.getErrorCode()));
						activity.UpdateStatus(
								ostrInfo1);

						dlyndxDao.UpdateIsUpLoad(
								errInfo.getVchcodeInLocal(), 1,
								errInfo.getErrorCode(), dlyndx);

					} else {
						// Stock checks only handle suffix 0, which is posted, and suffix 2, which
						// is a failure; their status line identifies the sheet by its date.
						if (result.equalsIgnoreCase("3-0")) {
							stockCheckDao.UpdateIsUpLoad(
									errInfo.getVchcodeInLocal(),
									1, null);
							iSuccess++;
							iPost++;
						} else if (result.equalsIgnoreCase("3-2")) {
							stockCheckDao
									.UpdateIsUpLoad(
											errInfo.getVchcodeInLocal(),
											2,
											errInfo.getErrorCode());
							iSaveFailed++;

							activity.appendStatus();

							StockCheckEntity stockCheck = stockCheckDao
									.getStockCheck(errInfo
											.getVchcodeInLocal());

							String ostrInfo1 = "";
							ostrInfo1 += ("盘点单：");
							ostrInfo1 += (stockCheck.getDate());
							ostrInfo1 += ("上传到服务器后，存盘点单失败！");
							ostrInfo1 += ("错误信息：");
							ostrInfo1 += (ErrorCodeInfo
									.getErrorCodeDesc(errInfo
											.getErrorCode()));
							activity.UpdateStatus(
									ostrInfo1);

						}
					}
				}

				// The summary line follows the per-record lines. For example, results "1-0", "1-2"
				// and "3-0" give a total of 3, success 2, drafts 1, posted 1, review 0 and failed
				// 1.
				activity.appendStatus();
				String strTemp = "";
				strTemp += ("总共上传" + sum + "条数据，其中："
						+ "上传成功" + iSuccess + "条，草稿单据"
						+ iType + "张，过账单据" + iPost
						+ "张，待审核" + iAudit + "张，失败"
						+ iSaveFailed + "张");
				activity.UpdateStatus(
						strTemp);
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * Runs on the main thread after runUpload. It shows the final status at progress 100, using
	 * the upload-succeeded string on success or the MessageInfo text on failure.
	 */
	protected void onUploadResult(Boolean paramsBoolean) {
		super.onPostExecute(paramsBoolean);

		activity.appendStatus();
		if (paramsBoolean) {
			activity.finishStatus(
					R.string.upload_data_successed,
					100);
		} else {
			MessageInfo msgInfo = MessageInfo.getInstance();
			activity.finishStatus(
					msgInfo.getContentString(activity.dataHelper),
					100);
		}

		NumberUtil.createSave(activity.dataHelper.getContext());
		// The retention period is read from the cache_days setting, defaulting to 7. createSave is
		// called first with the helper's context.
		int iDeleteDaysAgo = NumberUtil.getCacheDays(7,
				"cache_days");

		activity.appendStatus();
		String strTemp = "清除" + iDeleteDaysAgo
				+ "日以前上传成功的单据数据";
		activity.UpdateStatus(strTemp);
		DlyNdxOrderDao dlyNdxOrderDao = new DlyNdxOrderDao(
				activity.dataHelper);
		// Records uploaded longer ago than the retention period are deleted from the three tables:
		// orders, dlyndx documents and stock checks. Check-in and location records are not cleared
		// here.
		dlyNdxOrderDao.DeleteUpLoad(iDeleteDaysAgo);
		DlyndxDao dlyndxDao = new DlyndxDao(activity.dataHelper);
		dlyndxDao.DeleteUpLoad(iDeleteDaysAgo);
		StockCheckDao stockCheckDao = new StockCheckDao(
				activity.dataHelper);
		stockCheckDao.DeleteUpLoad(iDeleteDaysAgo);

		// Both broadcasts go out after the cleanup, so the task input and task search screens
		// reload data that already reflects the deletions.
		Intent mIntent = new Intent(BroadcastRegistrar.taskInputAction);
		activity.sendBroadcast(mIntent);
		Intent mIntent2 = new Intent(
				BroadcastRegistrar.taskSearchAction);
		activity.sendBroadcast(mIntent2);
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		return runUpload(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {

		onUploadResult(result);

	}

	@Override
	protected void onPreExecute() {

		// A new status row is appended before the uploading text is added to it.
		activity.appendStatus();

		activity.addStatus(
				R.string.upload_add_uploading);
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {

		super.onProgressUpdate(values);
	}

}
