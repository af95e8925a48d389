/*
 * Button click handler that delegates directly to activity.exit() on the history-file screen.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

/**
 * 退出的监听事件
 * 
 */
class HistoryFileExitListener implements View.OnClickListener {
	final Activity_historyFile activity;

	HistoryFileExitListener(Activity_historyFile activity_historyFile) {
		this.activity = activity_historyFile;
	}

	@Override
	public void onClick(View v) {
		activity.exit();
	}

}
