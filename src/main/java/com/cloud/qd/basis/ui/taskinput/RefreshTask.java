/*
 * Shows dialog -3, reads a result code in the background, then on the UI thread calls setData or
 * saveBill and dismisses the same dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.AsyncTask;

class RefreshTask extends AsyncTask<Object, Object, Object> {
	final Activity_sellChangeDetail activity;

	RefreshTask(Activity_sellChangeDetail activity) {
		super();
		this.activity = activity;
	}

	int resultCode = 0;

	@Override
	protected Object doInBackground(Object... params) {
		resultCode = Integer.parseInt(params[0].toString());
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// A code of 0 calls setData; any other code saves the bill.
		if (resultCode == 0)
			activity.setData();
		else
			activity.saveBill();
		// Dismissed after either branch, pairing with the show in onPreExecute.
		activity.dismissMyDialog(-3);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showMyDialog(-3);
	}

}
