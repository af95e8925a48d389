/*
 * Tap handler for history-file media rows that does nothing. Deletion is reached through the
 * long-click listener instead.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;
import android.widget.AdapterView;

/**
 * 媒体数据的单击事件，不做处理
 * 
 */
class HistoryFileItemClickListener implements AdapterView.OnItemClickListener {
	final Activity_historyFile activity;
	HistoryFileItemClickListener(
			Activity_historyFile activity_historyFile) {
		this.activity=activity_historyFile;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
