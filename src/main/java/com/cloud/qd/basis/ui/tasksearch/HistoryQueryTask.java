/*
 * Runs a history search in the background. It first verifies the current user with checkUsers,
 * then copies the date, bill number and remark fields into searchCondition and calls
 * getHistoryDocList. The returned code tells onPostExecute what to do: 0 posts message 1001 for
 * HistoryHandler to load the rows, and 1 shows the MessageInfo text. Dialog 8620 is shown before
 * the work and dismissed afterwards, including on cancel.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.os.AsyncTask;

import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.datainfo.MessageInfo;
import com.cloud.qd.basis.net.WsClient;

class HistoryQueryTask extends AsyncTask<Object, Object, Object> {
	/**
	 * 所属活动。
	 */
	final Activity_selectHistory activity;
	
	/**
	 * 构造函数。
	 * @param act : 查询历史数据页面。
	 */
	HistoryQueryTask(final Activity_selectHistory act) {
		super();
		this.activity = act;
	}
	
	@Override
	protected Object doInBackground(final Object... params) {
		// 查询历史数据。
		WsClient client = new WsClient(activity.app);
		
		boolean result = client.checkUsers(activity.app,
				activity.app.getStaticUserInfo().getActionContextEntity().getUserId(),
				activity.app.getStaticUserInfo().getActionContextEntity().getDbName(),
				activity.app.getStaticUserInfo().getActionContextEntity().getClientIMEI());
        // A failed check, or a MessageInfo type of 1, stops before any search; the code 1 makes
        // onPostExecute show the message text.
        if (!result || MessageInfo.getInstance().getMessageType() == 1) {
        	return 1;
        }
        // The condition must be filled from the edit fields before getHistoryDocList uses it.
        String beginDateString = activity.beginDateEdit.getText().toString();
		String endDateString = activity.endDateEdit.getText().toString();
		String billNoString = activity.billNoEdit.getText().toString();
		String remarksString = activity.remarkEdit.getText().toString();
		activity.searchCondition.setStartDate(beginDateString);
		activity.searchCondition.setEndDate(endDateString);
		activity.searchCondition.setNumber(billNoString);
		activity.searchCondition.setSummary(remarksString);
		
		client.getHistoryDocList(activity.app, activity.searchCondition);
		return 0;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.dismissMyDialog(8620);
	}
	
	 @Override
	protected void onPostExecute(final Object result) {
		activity.dismissMyDialog(8620);
		if (result == null) {
			DialogUtils.showToasShort(activity, R.string.searchResultNull);
		} else {
			int r = Integer.parseInt(result.toString());
			if (r == 0) {
				activity.historyHandler.sendEmptyMessage(1001);
			} else if (r == 1) {
				DialogUtils.showToasShort(activity, MessageInfo.getInstance().getContentString(activity.app));
			}
		}
	}
	
	@Override
	protected void onPreExecute() {
		activity.showMyDialog(8620, this);
	}
	
	@Override
	protected void onProgressUpdate(final Object... values) {
		
	}
}
