/*
 * Confirm-button handler for the history-file delete dialog: it reads a list position from the
 * dialog's Bundle and starts a HistoryFileDeleteTask.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 删除媒体数据的点击确认事件
 * 
 */
class HistoryFileDeleteDialogListener implements DialogInterface.OnClickListener {
	final Activity_historyFile activity;

	private final Bundle args;

	HistoryFileDeleteDialogListener(Activity_historyFile activity_historyFile,
			Bundle args) {
		this.activity = activity_historyFile;
		this.args = args;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A missing key yields -1, so no task starts without a stored position.
		int position = args.getInt("position", -1);
		if (position >= 0)
			new HistoryFileDeleteTask(activity).execute(position);
	}
}
