/*
 * Tap handler for rows in the history-bill media list that does nothing. Deleting an entry is
 * reached through the long-click listener instead.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;
import android.widget.AdapterView;

/**
 * 媒体数据的单击事件，不做处理
 * 
 */
class HistoryBillItemClickListener implements AdapterView.OnItemClickListener {
	final Activity_historyBill activity;
	HistoryBillItemClickListener(
			Activity_historyBill activity_historyBill) {
		this.activity=activity_historyBill;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
