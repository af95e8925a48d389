/*
 * Background task that fetches the branch list for a company through WsClient. It shows dialog 1
 * before the request, then dismisses it and sends message 10 to the settings activity's handler.
 */
package com.cloud.qd.basis.ui.settings;

import android.os.AsyncTask;

import com.cloud.qd.basis.net.WsClient;

public class BranchListTask extends AsyncTask<Object, Object, Object>{

	final ActivitySettings activity;
	
	public BranchListTask(ActivitySettings	settings) {
		super();
		this.activity=settings;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// params[0] must be present and is used as the company name.
		String companyName=params[0].toString();
		WsClient client=new WsClient(activity.app);
		client.getBranchList(activity, companyName);
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.dismissMyDialog(1);
		activity.handler.sendEmptyMessage(10);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showDialog(1);
	}
}
