/*
 * Applies the server's per-record upload results to the local database after UploadTask has sent
 * data. uploadRecords parses the reply with JsonInfoParser, reads the outcome from the shared
 * MessageInfo singleton, walks its list of ErrorCodeInfo entries and, by result code, marks each
 * local record uploaded or failed through the DAO for its kind, reports failures and review cases
 * through noopText, and stores the accepted count in doc.flagValue. onUploadFinished then toasts
 * success or failure from that count, purges old uploaded records, refreshes the activity's
 * counters and sends the taskInput and taskSearch broadcasts.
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
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.ErrorCodeInfo;
import com.cloud.qd.basis.datainfo.entity.StockCheckEntity;
import com.cloud.qd.basis.net.JsonInfoParser;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;

import java.util.List;

/**
 * 上传成功后的处理任务
 *
 */
class UploadResultTask extends AsyncTask<Object, Object, Boolean> {
	final Activity_receiptDoc doc;
	int mode;

	UploadResultTask(final Activity_receiptDoc thisDoc) {
		doc = thisDoc;
	}

	// 这里执行的是耗时操作，之后可以直接在主线程中使用结果
	@Override
	protected Boolean doInBackground(Object... params) {
		return uploadRecords(params);
	}

	// 后台任务执行完后运行
	@Override
	protected void onPostExecute(Boolean result) {
		onUploadFinished(result);
	}

	// 在被调用execute后立即在主线程中执行
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread, so this half-second pause holds the screen before noopInts is
		// called with the uploading text.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		doc.noopInts(R.string.uploading, 200);
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
	}

	protected Boolean uploadRecords(Object... params) {
		// params[0] is the reply object, used through toString as JSON text, and params[1] an
		// Integer mode, in the order UploadTask passes them.
		mode = (Integer) params[1];
		Boolean res = false;
		String jsonStr = params[0].toString();
		// 处理返回信息部分
		JsonInfoParser jsonInfoParser = JsonInfoParser.getInstance();
		// Parses with type 3; the outcome is then read back from the MessageInfo singleton.
		jsonInfoParser.handleJsonInfoData(jsonStr, 3);
		// 处理返回的消息
		MessageInfo msgInfo = MessageInfo.getInstance();

		// Message type 1 ends the task with false before any local record is touched.
		if (msgInfo.getMessageType() == 1) {
			return false;
		}
		// 2验证通过
		List<ErrorCodeInfo> listTmp = (List<ErrorCodeInfo>) msgInfo.getTag();
		// Each entry pairs a result code of the form kind-outcome with the local vchcode of the
		// record it answers.
		if (listTmp != null) {
			// tmpchcg counts accepted entries, every handled code ending in 0, 3 or 4 and those
			// ending in 1 except 6-1, and becomes doc.flagValue; for results 1-0, 2-2 and 2-4 it
			// ends at 2.
			int tmpchcg = 0; // 上传成功条数
			int tmpUpRfail = 0; // 上传失败条数（离线存单据过帐失败）
			int tmpUpW_51 = 0; // 上传成功的数据个数
			int tmpUpW_61 = 0; // 上传成功的数据个数
			int tmpUpWlp = 0; // 上传成功的数据个数
			int draftSuccessful = 0;  // 草稿保存成功
			int reviewSuccessful = 0;  // 需要审核
			int passSuccessful = 0; // 单据直接通过

			// Each DAO is created once and reused for every entry.
			DlyNdxOrderDao dlyNdxOrderDao = new DlyNdxOrderDao(doc.context);
			DlyndxDao dlyndxDao = new DlyndxDao(doc.context);
			StockCheckDao stockCheckDao = new StockCheckDao(doc.context);
			MobileCheckInDao mobileCheckInDao = new MobileCheckInDao(doc.context);
			OperaterLocationDao operaterLocationDao = new OperaterLocationDao(doc.context);
			BtypeLocationDao btypeLocationDao = new BtypeLocationDao(doc.context);

			int tlen = listTmp.size();
			DlyNdxOrderEntity dlyNdxurdEntity;
			DlyndxEntity dlyndxEntity;
			StockCheckEntity stockCheckEntity;
			// The part before the dash picks the DAO: 1 DlyNdxOrderDao, 2, 4, 5 and 9 DlyndxDao, 3
			// StockCheckDao, 6 MobileCheckInDao, 7 OperaterLocationDao, 8 BtypeLocationDao. The
			// part after gives the outcome, as the branch comments say. A code matching no branch
			// changes no record and no counter.
			for (int i = 0; i < listTmp.size(); i++) {
				ErrorCodeInfo info = listTmp.get(i);
				if (info.getResult().equalsIgnoreCase("1-0")) {
					// 1-0:订单上传成功
					dlyNdxOrderDao.UpdateIsUpLoad(info.getVchcodeInLocal(), 1, null);
					tmpchcg++;
					draftSuccessful++;
				} else if (info.getResult().equalsIgnoreCase("6-0")) {
					// 6-0:稽查测网点
					mobileCheckInDao.UpdateIsUpLoad(info.getVchcodeInLocal(), 1);
					tmpchcg++;
					tmpUpW_51++;
				} else if (info.getResult().equalsIgnoreCase("7-0")) {
					// 7-0:业务员位置
					operaterLocationDao.UpdateIsUpLoad(info.getVchcodeInLocal(), 1);
					tmpchcg++;
					tmpUpW_61++;
				} else if (info.getResult().equalsIgnoreCase("8-0")) {
					// 8-0:往来客户位置
					btypeLocationDao.UpdateIsUpLoad(info.getVchcodeInLocal(), 1);
					tmpchcg++;
					tmpUpWlp++;
				} else if (info.getResult().equalsIgnoreCase("6-1")) {
					// 6-1:稽查测网点
					tmpUpRfail++;
					// 6-1 is only counted and reported; the check-in record's flag is not changed.
					doc.noopText(new StringBuilder().append(mobileCheckInDao.getCheckOpterateName(info.getVchcodeInLocal())).append("巡店数据上传到服务器后，保存失败！错误信息：").append(ErrorCodeInfo.getErrorCodeDesc(info.getErrorCode())).toString());
				} else if (info.getResult().equalsIgnoreCase("1-1")) {
					// 1-1 上传服务器成功，存草稿成功，过账失败
					// ------------------其他错误信息---------------
					dlyNdxOrderDao.UpdateIsUpLoad(info.getVchcodeInLocal(), 1, info.getErrorCode());
					draftSuccessful++;
					tmpchcg++;
					// Read after the update, only to put the order number in the message.
					dlyNdxurdEntity = dlyNdxOrderDao.getDlyNdxOrder(doc.context,info.getVchcodeInLocal());
					doc.noopText(new StringBuilder().append("订单:")
							.append(dlyNdxurdEntity.getNumber())
							.append("上传到服务器后，存草稿成功，过账失败！错误信息：")
							.append(ErrorCodeInfo.getErrorCodeDesc(info.getErrorCode()))
							.toString());
				} else if (info.getResult().equalsIgnoreCase("1-2")) {
					// 1-2 上传服务器成功，存草稿失败，过账失败
					// ------------------其他错误信息---------------
					dlyNdxOrderDao.UpdateIsUpLoad(info.getVchcodeInLocal(), 2, info.getErrorCode());
					tmpUpRfail++;
					dlyNdxurdEntity = dlyNdxOrderDao.getDlyNdxOrder(doc.context,info.getVchcodeInLocal());
					doc.noopText(new StringBuilder().append("订单:")
							.append(dlyNdxurdEntity.getNumber())
							.append("上传到服务器后，存草稿失败，过账失败！错误信息：")
							.append(ErrorCodeInfo.getErrorCodeDesc(info.getErrorCode()))
							.toString());
				} else if (info.getResult().equalsIgnoreCase("1-3")) {
					// 1-3 上传服务器成功，不需要过账
					dlyNdxOrderDao.UpdateIsUpLoad(info.getVchcodeInLocal(), 1, null);
					tmpchcg++;
					passSuccessful++;
				} else if (info.getResult().equalsIgnoreCase("1-4")) {
					// 1-4 上传服务器，需要审核
					// ------------------其他错误信息---------------
					dlyNdxOrderDao.UpdateIsUpLoad(info.getVchcodeInLocal(), 1, info.getErrorCode());
					reviewSuccessful++;
					tmpchcg++;
					dlyNdxurdEntity = dlyNdxOrderDao.getDlyNdxOrder(doc.context,info.getVchcodeInLocal());
					doc.noopText(new StringBuilder().append("订单:")
							.append(dlyNdxurdEntity.getNumber())
							.append("上传服务器成功，需要审核！提示信息：")
							.append(ErrorCodeInfo.getErrorCodeDesc(info.getErrorCode()))
							.toString());
				} else if (info.getResult().equalsIgnoreCase("2-0")
							||info.getResult().equalsIgnoreCase("4-0")
							||info.getResult().equalsIgnoreCase("9-0")
							||info.getResult().equalsIgnoreCase("5-0")) {
					// 2-0:上传成功,5-0登分账到款确认
					tmpchcg++;
					draftSuccessful++;
					// DlyndxDao.UpdateIsUpLoad takes the entity too, so it is read first, in every
					// DlyndxDao branch.
					dlyndxEntity = dlyndxDao.getDlyndx(doc.context,info.getVchcodeInLocal());
					dlyndxDao.UpdateIsUpLoad(info.getVchcodeInLocal(), 1, null, dlyndxEntity);
				} else if (info.getResult().equalsIgnoreCase("2-1")
						||info.getResult().equalsIgnoreCase("4-1")
						||info.getResult().equalsIgnoreCase("9-1")
						||info.getResult().equalsIgnoreCase("5-1")) {
					// 2-1:存草稿成功,过帐失败
					// ------------------其他错误信息---------------
					draftSuccessful++;
					tmpchcg++;
					dlyndxEntity = dlyndxDao.getDlyndx(doc.context,info.getVchcodeInLocal());
					doc.noopText("单据:"+
							dlyndxEntity.getNumber()+
							"上传到服务器后，存草稿成功，过账失败！错误信息："+
							ErrorCodeInfo.getErrorCodeDesc(info.getErrorCode()));
					dlyndxDao.UpdateIsUpLoad(info.getVchcodeInLocal(), 1, info.getErrorCode(), dlyndxEntity);
				} else if (info.getResult().equalsIgnoreCase("2-2")
						||info.getResult().equalsIgnoreCase("4-2")
						||info.getResult().equalsIgnoreCase("9-2")
						||info.getResult().equalsIgnoreCase("5-2")) {
					// 2-2:存草稿失败，过帐失败
					// ------------------其他错误信息---------------
					dlyndxEntity = dlyndxDao.getDlyndx(doc.context,info.getVchcodeInLocal());
					dlyndxDao.UpdateIsUpLoad(info.getVchcodeInLocal(), 2, info.getErrorCode(), dlyndxEntity);
					tmpUpRfail++;
					doc.noopText(new StringBuilder().append("单据：").append(dlyndxEntity.getNumber()).append("上传到服务器后，存草稿失败，过账失败！错误信息：").append(ErrorCodeInfo.getErrorCodeDesc(info.getErrorCode())).toString());
				} else if (info.getResult().equalsIgnoreCase("2-3")
						||info.getResult().equalsIgnoreCase("4-3")
						||info.getResult().equalsIgnoreCase("9-3")
						||info.getResult().equalsIgnoreCase("5-3")) {
					// 2-3:上传服务器成功，不需要过账
					tmpchcg++;
					passSuccessful++;
					dlyndxEntity = dlyndxDao.getDlyndx(doc.context,info.getVchcodeInLocal());
					dlyndxDao.UpdateIsUpLoad(info.getVchcodeInLocal(), 1, null, dlyndxEntity);
				} else if (info.getResult().equalsIgnoreCase("2-4")
						||info.getResult().equalsIgnoreCase("4-4")
						||info.getResult().equalsIgnoreCase("9-4")
						||info.getResult().equalsIgnoreCase("5-4")) {
					// 2-4:上传服务器，需要审核
					// ------------------其他错误信息---------------
					reviewSuccessful++;
					tmpchcg++;
					dlyndxEntity = dlyndxDao.getDlyndx(doc.context,info.getVchcodeInLocal());
					doc.noopText("单据:"+
							dlyndxEntity.getNumber()+
							"上传服务器成功，需要审核！提示信息："+
							ErrorCodeInfo.getErrorCodeDesc(info.getErrorCode()));
					dlyndxDao.UpdateIsUpLoad(info.getVchcodeInLocal(), 1,
							info.getErrorCode(), dlyndxEntity);
				} else if (info.getResult().equalsIgnoreCase("3-0")) {
					// 上传盘点单成功
					stockCheckDao.UpdateIsUpLoad(info.getVchcodeInLocal(), 1, null);
					tmpchcg++;
					draftSuccessful++;
				} else if (info.getResult().equalsIgnoreCase("3-2")) {
					// 3-2:存盘点单失败
					// ------------------其他错误信息---------------
					stockCheckDao.UpdateIsUpLoad(info.getVchcodeInLocal(), 2, info.getErrorCode());
					tmpUpRfail++;
					stockCheckEntity = stockCheckDao.getStockCheckByVchcode(info.getVchcodeInLocal());
					// A missing stock-check record leaves the date part empty instead of failing.
					doc.noopText(new StringBuilder("盘点单：").append(stockCheckEntity == null ? "" : stockCheckEntity.getDate()).append("上传到服务器后，存盘点单失败！错误信息：").append(ErrorCodeInfo.getErrorCodeDesc(info.getErrorCode())).toString());
				}
			}
			// Set in the background thread; AsyncTask makes it visible to onUploadFinished, which
			// runs in onPostExecute.
			doc.flagValue = tmpchcg;
			// 延时半秒
			try {
				// Pauses half a second on the background thread before reporting success.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			res = true;

		} else
		// 返回消息不为空，但没有tag(不正常)
		{
			// A reply that is not type 1 but has no result list still counts as failure.
			res = false;
		}
		return res;
	}

	// 上传结束后执行的方法
	protected void onUploadFinished(Boolean result) {
		super.onPostExecute(result);
		// On false flagValue is reset to 0, so the failure toast shows even if an earlier run left
		// a count.
		if (result) {
			// 数据上传成功
			doc.noopInts(R.string.uploaded, 100);
		} else {
			MessageInfo msgInfo = MessageInfo.getInstance();
			doc.flagValue = 0;
		}
		// Any positive count shows upSuccess, so one accepted record among many failures still
		// reads as success.
		if (doc.flagValue > 0) {// 有数据上传成功
			Toast.makeText(doc.context, R.string.upSuccess, Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(doc.context, R.string.uploadfail, Toast.LENGTH_SHORT)
					.show();
		}
		String debugStr = "";
		int dateBefore4;
		// The same 10 goes to all three DeleteUpLoad calls; the logged text calls it days.
		dateBefore4 = 10;
		debugStr = "清除" + dateBefore4 + "日以前上传成功的单据数据";
		doc.noopText(debugStr);
		DlyNdxOrderDao dlyDao = new DlyNdxOrderDao(doc.context);
		dlyDao.DeleteUpLoad(dateBefore4);
		DlyndxDao dlyndxDao = new DlyndxDao(doc.context);
		dlyndxDao.DeleteUpLoad(dateBefore4);
		StockCheckDao stockCheckDao = new StockCheckDao(doc.context);
		stockCheckDao.DeleteUpLoad(dateBefore4);
		SyncDbWriter helper = new SyncDbWriter(doc.context);
		// Read after the purge and the flag updates above.
		doc.tmpState = helper.getNeedUpCount();
		doc.counter = helper.getAllSaveCount();
		Intent intent1 = new Intent(BroadcastRegistrar.taskInputAction);
		// Both broadcasts go out after every run, whatever the result.
		doc.sendBroadcast(intent1);
		Intent intent2 = new Intent(BroadcastRegistrar.taskSearchAction);
		doc.sendBroadcast(intent2);
	}
}
