/*
 * Processes the server's reply to an upload of locally saved records, then tidies local storage
 * and notifies other screens. doInBackground hands the JSON to uploadRecords, which parses it,
 * walks the returned result entries and marks each matching local record through its DAO, counting
 * outcomes and posting progress messages for failures and items needing review. The count of
 * entries the server kept is written to the activity's uploadCount, which showUploadResult reads
 * on the UI thread to pick its toast. showUploadResult also deletes old uploaded records, reloads
 * the activity's pending and saved counts and sends the task-input and task-search broadcasts.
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

class UploadTask2 extends AsyncTask<Object, Object, Boolean> {

	final Activity_rejectgoods_sell activity;
	int mode;

	UploadTask2(Activity_rejectgoods_sell activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	protected Boolean uploadRecords(Object... params) {
		// params[0] is the JSON reply and params[1] must be an Integer, otherwise the cast throws
		// ClassCastException.
		mode = (Integer) params[1];
		String json = params[0].toString();
		// 解析json字符串
		JsonInfoParser.getInstance().handleJsonInfoData(json, 3);

		// 获取解析后对象
		MessageInfo messageInfo = MessageInfo.getInstance();
		// 当前数据包是错误消息包，则返回失败
		if (messageInfo.getMessageType() == 1)
			return false;
		// The tag is cast unchecked to a list of ErrorCodeInfo; a missing list fails like an error
		// packet, while an empty list returns true with uploadCount set to 0.
		List<ErrorCodeInfo> errorList = (List<ErrorCodeInfo>) messageInfo
				.getTag();
		if (errorList == null)
			return false;

		// 更新指令
		DlyNdxOrderDao dao_dlyndxorder = new DlyNdxOrderDao(activity.context);
		DlyndxDao dao_dlyndx = new DlyndxDao(activity.context);
		StockCheckDao dao_stockcheck = new StockCheckDao(activity.context);
		MobileCheckInDao dao_mobilecheckin = new MobileCheckInDao(activity.context);
		OperaterLocationDao dao_operaterlocation = new OperaterLocationDao(
				activity.context);
		BtypeLocationDao dao_btypeLocationDao = new BtypeLocationDao(
				activity.context);
		// 统计
		int up_total = 0;
		// up_total, the only counter that leaves this method, grows for success, draft-saved, -3,
		// needs-review, check-in and location entries but not for -2 failures or 6-1. For a reply
		// of 1-0, 1-2 and 3-0 it ends at 2.
		int up_suc = 0;
		int up_fail = 0;
		int up_pass = 0;
		int shenhe = 0;
		int checkin_suc = 0;
		int operaterlo_suc = 0;
		int btypelo_suc = 0;

		ErrorCodeInfo errorInfo;
		String oper_name;
		// Each result is a code of the form kind-status matched case-insensitively: kind 1 goes to
		// the order DAO, 2, 4, 5 and 9 share the bill DAO, 3 is stock checks, 6 check-ins, 7 and 8
		// the two location DAOs. A code not listed below changes no record and no counter.
		for (int i = 0; i < errorList.size(); i++) {
			errorInfo = errorList.get(i);
			// The status passed to UpdateIsUpLoad is 2 only in the branches ending in -2 and 1 in
			// every other branch that marks a record; the success and -3 branches pass null
			// instead of the error code.
			if (errorInfo.getResult().equalsIgnoreCase("1-0")) {
				/**
				 * 销售订单过账成功
				 */
				dao_dlyndxorder.UpdateIsUpLoad(errorInfo.getVchcodeInLocal(),
						1, null);
				up_total++;
				up_suc++;
			} else if (errorInfo.getResult().equalsIgnoreCase("6-0")) {
				/**
				 * 已巡店
				 */
				dao_mobilecheckin.UpdateIsUpLoad(
						errorInfo.getVchcodeInLocal(), 1);
				up_total++;
				checkin_suc++;
			} else if (errorInfo.getResult().equalsIgnoreCase("7-0")) {
				/**
				 * 巡仓成功
				 */
				dao_operaterlocation.UpdateIsUpLoad(
						errorInfo.getVchcodeInLocal(), 1);
				up_total++;
				operaterlo_suc++;
			} else if (errorInfo.getResult().equalsIgnoreCase("8-0")) {
				dao_btypeLocationDao.UpdateIsUpLoad(
						errorInfo.getVchcodeInLocal(), 1);
				up_total++;
				btypelo_suc++;
			} else if (errorInfo.getResult().equalsIgnoreCase("6-1")) {
				/**
				 * 巡店数据保存失败
				 */
				up_fail++;
				// A failed check-in only yields a message with the operator's name; its local
				// record is not marked.
				oper_name = dao_mobilecheckin
						.getCheckOpterateName(errorInfo.getVchcodeInLocal());
				activity.onProgressMessage(oper_name
						+ "巡店数据上传到服务器后，保存失败！错误信息："
						+ ErrorCodeInfo
								.getErrorCodeDesc(errorInfo.getErrorCode()));
			} else if (errorInfo.getResult().equalsIgnoreCase("1-1")) {
				/**
				 * 销售订单过账失败
				 */
				dao_dlyndxorder.UpdateIsUpLoad(errorInfo.getVchcodeInLocal(),
						1, errorInfo.getErrorCode());
				up_suc++;
				up_total++;
				// The order is reloaded after marking, only to put its number in the message.
				DlyNdxOrderEntity entity = dao_dlyndxorder.getDlyNdxOrder(
						activity.context, errorInfo.getVchcodeInLocal());
				activity.onProgressMessage("订单:" + entity.getNumber()
						+ "上传到服务器后，存草稿成功，过账失败！错误信息："
						+ ErrorCodeInfo
								.getErrorCodeDesc(errorInfo.getErrorCode()));
			} else if (errorInfo.getResult().equalsIgnoreCase("1-2")) {
				/**
				 * 销售订单过账失败
				 */
				dao_dlyndxorder.UpdateIsUpLoad(errorInfo.getVchcodeInLocal(),
						2, errorInfo.getErrorCode());
				up_fail++;
				DlyNdxOrderEntity entity = dao_dlyndxorder.getDlyNdxOrder(
						activity.context, errorInfo.getVchcodeInLocal());
				activity.onProgressMessage("订单:" + entity.getNumber()
						+ "上传到服务器后，存草稿失败，过账失败！错误信息："
						+ ErrorCodeInfo
								.getErrorCodeDesc(errorInfo.getErrorCode()));
			} else if (errorInfo.getResult().equalsIgnoreCase("1-3")) {
				dao_dlyndxorder.UpdateIsUpLoad(errorInfo.getVchcodeInLocal(),
						1, null);
				up_pass++;
				up_total++;
			} else if (errorInfo.getResult().equalsIgnoreCase("1-4")) {
				/**
				 * 销售订单上传成功，需要审核
				 */
				dao_dlyndxorder.UpdateIsUpLoad(errorInfo.getVchcodeInLocal(),
						1, errorInfo.getErrorCode());
				shenhe++;
				up_total++;
				DlyNdxOrderEntity entity = dao_dlyndxorder.getDlyNdxOrder(
						activity.context, errorInfo.getVchcodeInLocal());
				activity.onProgressMessage("订单:" + entity.getNumber()
						+ "上传服务器成功，需要审核！提示信息："
						+ ErrorCodeInfo
								.getErrorCodeDesc(errorInfo.getErrorCode()));
			} else if (errorInfo.getResult().equalsIgnoreCase("2-0")
					|| errorInfo.getResult().equalsIgnoreCase("4-0")
					|| errorInfo.getResult().equalsIgnoreCase("9-0")
					|| errorInfo.getResult().equalsIgnoreCase("5-0")) {
				/**
				 * 出入库存草单过账成功
				 */
				up_total++;
				up_suc++;
				// In the bill branches the entity is loaded before marking because UpdateIsUpLoad
				// takes it as a fourth argument alongside the voucher code.
				DlyndxEntity dlyndxEntity = dao_dlyndx.getDlyndx(activity.context,
						errorInfo.getVchcodeInLocal());
				dao_dlyndx.UpdateIsUpLoad(errorInfo.getVchcodeInLocal(), 1,
						null, dlyndxEntity);
			} else if (errorInfo.getResult().equalsIgnoreCase("2-1")
					|| errorInfo.getResult().equalsIgnoreCase("4-1")
					|| errorInfo.getResult().equalsIgnoreCase("9-1")
					|| errorInfo.getResult().equalsIgnoreCase("5-1")) {
				/**
				 * 出入库存草单过账失败
				 */
				up_suc++;
				up_total++;
				DlyndxEntity dlyndxEntity = dao_dlyndx.getDlyndx(activity.context,
						errorInfo.getVchcodeInLocal());
				activity.onProgressMessage("单据:" + dlyndxEntity.getNumber()
						+ "上传到服务器后，存草稿成功，过账失败！错误信息："
						+ ErrorCodeInfo
								.getErrorCodeDesc(errorInfo.getErrorCode()));
				dao_dlyndx.UpdateIsUpLoad(errorInfo.getVchcodeInLocal(), 1,
						errorInfo.getErrorCode(), dlyndxEntity);
			} else if (errorInfo.getResult().equalsIgnoreCase("2-2")
					|| errorInfo.getResult().equalsIgnoreCase("4-2")
					|| errorInfo.getResult().equalsIgnoreCase("9-2")
					|| errorInfo.getResult().equalsIgnoreCase("5-2")) {
				/**
				 * 出入库存草单过账失败
				 */
				DlyndxEntity dlyndxEntity = dao_dlyndx.getDlyndx(activity.context,
						errorInfo.getVchcodeInLocal());
				// 保存服务器端异常信息，并更改状态位
				dao_dlyndx.UpdateIsUpLoad(errorInfo.getVchcodeInLocal(), 2,
						errorInfo.getErrorCode(), dlyndxEntity);
				up_fail++;
				activity.onProgressMessage("单据：" + dlyndxEntity.getNumber()
						+ "上传到服务器后，存草稿失败，过账失败！错误信息："
						+ ErrorCodeInfo
								.getErrorCodeDesc(errorInfo.getErrorCode()));
			} else if (errorInfo.getResult().equalsIgnoreCase("2-3")
					|| errorInfo.getResult().equalsIgnoreCase("4-3")
					|| errorInfo.getResult().equalsIgnoreCase("9-3")
					|| errorInfo.getResult().equalsIgnoreCase("5-3")) {
				/**
				 * 出入库存草单过账成功
				 */
				up_total++;
				up_pass++;
				DlyndxEntity dlyndxEntity = dao_dlyndx.getDlyndx(activity.context,
						errorInfo.getVchcodeInLocal());
				dao_dlyndx.UpdateIsUpLoad(errorInfo.getVchcodeInLocal(), 1,
						null, dlyndxEntity);
			} else if (errorInfo.getResult().equalsIgnoreCase("2-4")
					|| errorInfo.getResult().equalsIgnoreCase("4-4")
					|| errorInfo.getResult().equalsIgnoreCase("9-4")
					|| errorInfo.getResult().equalsIgnoreCase("5-4")) {
				/**
				 * 出入库单据上传成功，需要审核
				 */
				shenhe++;
				up_total++;
				DlyndxEntity dlyndxEntity = dao_dlyndx.getDlyndx(activity.context,
						errorInfo.getVchcodeInLocal());
				activity.onProgressMessage("单据:" + dlyndxEntity.getNumber()
						+ "上传服务器成功，需要审核！提示信息："
						+ ErrorCodeInfo
								.getErrorCodeDesc(errorInfo.getErrorCode()));
				dao_dlyndx.UpdateIsUpLoad(errorInfo.getVchcodeInLocal(), 1,
						errorInfo.getErrorCode(), dlyndxEntity);
			} else if (errorInfo.getResult().equalsIgnoreCase("3-0")) {
				/**
				 * 盘点过账成功
				 */
				dao_stockcheck.UpdateIsUpLoad(errorInfo.getVchcodeInLocal(), 1,
						null);
				up_total++;
				up_suc++;
			} else if (errorInfo.getResult().equalsIgnoreCase("3-2")) {
				/**
				 * 盘点过账失败
				 */
				dao_stockcheck.UpdateIsUpLoad(errorInfo.getVchcodeInLocal(), 2,
						errorInfo.getErrorCode());
				up_fail++;
				// Unlike the other branches this lookup is null-checked, so a missing stock check
				// prints an empty date instead of failing.
				StockCheckEntity stockcheckEntity = dao_stockcheck
						.getStockCheckByVchcode(errorInfo.getVchcodeInLocal());
				activity.onProgressMessage("盘点单："
						+ (stockcheckEntity != null ? stockcheckEntity.getDate()
								: "") + "上传到服务器后，存盘点单失败！错误信息："
						+ ErrorCodeInfo
								.getErrorCodeDesc(errorInfo.getErrorCode()));
			}
		}
		// Only up_total is handed to the activity; showUploadResult uses it to choose between the
		// IsSend and UnionUpLoad toasts.
		activity.uploadCount = up_total;
		try {
			// Pauses the worker for 500 ms before finishing; an interrupt is only logged and the
			// method still returns true.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}

	protected void showUploadResult(Boolean status) {
		super.onPostExecute(status);
		// status comes from uploadRecords: false for an error packet or a missing result list,
		// true otherwise. Only true moves the activity's progress to the server import step; both
		// paths still show a toast and run the cleanup below.
		if (status)
			activity.onProgress(R.string.ProgressDialServerImprot, 100);
		else {
			MessageInfo.getInstance();
		}
		if (activity.uploadCount > 0)
			Toast.makeText(activity.context,
					R.string.IsSend, Toast.LENGTH_SHORT)
					.show();
		else
			Toast.makeText(activity.context,
					R.string.UnionUpLoad,
					Toast.LENGTH_SHORT).show();

		// 系统自动清理N天前已上传成功的数据
		int daycount = 10;
		// The same daycount goes into the message and into each DeleteUpLoad call, so with 10 the
		// order, bill and stock check tables are pruned with one age limit.
		activity.onProgressMessage("清除" + daycount + "日以前上传成功的单据数据");
		DlyNdxOrderDao dao_dlyndxorder = new DlyNdxOrderDao(activity.context);
		dao_dlyndxorder.DeleteUpLoad(daycount);
		DlyndxDao dao_dlyndx = new DlyndxDao(activity.context);
		dao_dlyndx.DeleteUpLoad(daycount);
		StockCheckDao dao_stockcheck = new StockCheckDao(activity.context);
		dao_stockcheck.DeleteUpLoad(daycount);
		// 刷新导航界面主界面
		SyncDbWriter syncDbWriter = new SyncDbWriter(activity.context);
		// The counts are read after the deletions so the activity's figures already exclude pruned
		// records, and only then do the two broadcasts go out.
		activity.needUpCount = syncDbWriter.getNeedUpCount();
		activity.allSaveCount = syncDbWriter.getAllSaveCount();
		Intent intent = new Intent(BroadcastRegistrar.taskInputAction);
		activity.sendBroadcast(intent);
		intent = new Intent(BroadcastRegistrar.taskSearchAction);
		activity.sendBroadcast(intent);
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		return uploadRecords(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showUploadResult(result);
	}

	@Override
	protected void onPreExecute() {
		// The toast and the 500 ms pause run on the UI thread before the background work starts;
		// the activity's progress is then moved to the network step.
		Toast.makeText(
				activity.context,
				R.string.LodingUpLoad,
				Toast.LENGTH_SHORT).show();
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.onProgress(R.string.ProgressNetWork,
				200);
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
	}
}
