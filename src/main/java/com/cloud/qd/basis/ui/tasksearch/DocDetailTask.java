/*
 * Background task that loads the detail lines of the history page's selectedDocument. It shows
 * dialog 8620 while it runs, then posts message 1002 so HistoryHandler opens the loaded document.
 * The bill type picks the argument passed to getDocDetail. Unlisted types load nothing but still
 * post 1002.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.os.AsyncTask;

import com.cloud.qd.basis.net.WsClient;

class DocDetailTask extends AsyncTask<Object, Object, Object> {
	/**
	 * 所属活动。
	 */
	final Activity_selectHistory activity;

	/**
	 * 构造函数。
	 * @param act : 查询历史数据页面。
	 */
	DocDetailTask(final Activity_selectHistory act) {
		super();
		this.activity = act;
	}

	@Override
	protected Object doInBackground(final Object... params) {
		WsClient client = new WsClient(activity.app);
		int billTypeID = activity.selectedDocument.getBillTypeId();
		switch (billTypeID) {
		case 1:
		case 4:
			client.getDocDetail(activity.app, activity.selectedDocument, 8);
			break;
		case 2: // 采购到货单
		case 3: // 付款单
		case 5: // 采购退货单
		case 6: // 销售出库单
		case 7: // 销售退货单
		case 8: // 收款单
		case 11: // 同价调拨
		case 64:
			// 加载单据明细数据。
			client.getDocDetail(activity.app, activity.selectedDocument, 7);
			break;
		default:
			break;
		}
		// onPostExecute ignores this value; HistoryHandler reads the outcome from MessageInfo when
		// it handles message 1002.
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.dismissMyDialog(8620);
	}

	@Override
	protected void onPostExecute(final Object result) {
		activity.dismissMyDialog(8620);
		activity.historyHandler.sendEmptyMessage(1002);
	}

	@Override
	protected void onPreExecute() {
		activity.showMyDialog(8620, this);
	}

	@Override
	protected void onProgressUpdate(final Object... values) {
	}
}
