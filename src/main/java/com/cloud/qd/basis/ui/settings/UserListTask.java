/*
 * Background task that fetches the user list for a company and branch through WsClient. Before the
 * request it clears settings group 3 and shows dialog 8620. Afterwards it sends message 4 to the
 * settings activity's handler and dismisses the dialog.
 */
package com.cloud.qd.basis.ui.settings;

import android.os.AsyncTask;

import com.cloud.qd.basis.net.WsClient;

public class UserListTask extends AsyncTask<Object, Object, Object>{

	final ActivitySettings activity;
	
	public UserListTask(ActivitySettings	settings) {
		super();
		this.activity=settings;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// params[0] is the company name and params[1] the branch id; both must be present.
		String companyName=params[0].toString();
		String branchId=params[1].toString();
		WsClient client=new WsClient(activity.app);
		client.getUserList(activity, companyName,branchId);
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.handler.sendEmptyMessage(4);
		activity.dismissMyDialog(8620);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// 清除数据
		activity.clearSettings(3);
		activity.showMyDialog(8620, this);
	}
}
