/*
 * Background serial-number check. It reads the entered serial plus the current company database
 * name and branch id, and sends them through WsClient. It then posts message 1, which
 * OperateSettingsHandler handles by reading the result from MessageInfo, and dismisses dialog
 * 8620.
 */
package com.cloud.qd.basis.ui.settings;

import android.os.AsyncTask;

import com.cloud.qd.basis.net.WsClient;

class SerialConfirmTask extends AsyncTask<Object, Object, Object> {

	final ActivityOperateSettings activity;
	
	SerialConfirmTask(ActivityOperateSettings activity)
	{
		super();
		this.activity=activity;
	}
	@Override
	protected Object doInBackground(Object... params) {
		// The serial is read as entered, without trimming.
		String serialNumber=activity.serialNumberEdit.getText().toString();
		String companyName=activity.app.getStaticGlobalInfo().getCurrentCompanyDbName();
		String branchId=activity.app.getStaticGlobalInfo().getCurrentBranchId();
		WsClient client=new WsClient(activity.app);
		client.confirmSerial(activity,companyName,branchId, serialNumber);
		return null;
	}
	@Override
	protected void onPostExecute(Object result) {
		// Message 1 is sent before the dialog is dismissed; the handler runs it later on the
		// handler's own thread.
		activity.handler.sendEmptyMessage(1);
		activity.dismissMyDialog(8620);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showMyDialog(8620, this);
	}
}
