/*
 * Confirm-button handler for the history-bill delete dialog: it reads a list position from the
 * dialog's Bundle and starts a HistoryBillDeleteTask for it.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 删除媒体数据的点击确认事件
 * 
 */
class HistoryBillDeleteDialogListener implements DialogInterface.OnClickListener {
	final Activity_historyBill activity;

	private final Bundle args;

	HistoryBillDeleteDialogListener(Activity_historyBill activity_historyBill,
			Bundle args) {
		this.activity = activity_historyBill;
		this.args = args;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A missing key yields -1, so no task starts when no position was stored.
		int position = args.getInt("position", -1);
		if (position >= 0)
			new HistoryBillDeleteTask(activity).execute(position);
	}
}
