/*
 * Button click handler that delegates directly to activity.exit() on the history-bill screen.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class HistoryBillExitListener implements View.OnClickListener {
	final Activity_historyBill activity;

	HistoryBillExitListener(Activity_historyBill activity_historyBill) {
		this.activity = activity_historyBill;
	}

	@Override
	public void onClick(View v) {
		activity.exit();
	}

}
