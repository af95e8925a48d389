package com.cloud.qd.basis.ui.tasksearch;

import android.widget.TextView;

/**
 * Text views of one history row (history_list_unit), kept in the row's tag.
 */
class ViewHolder {
	TextView dateText;
	TextView codeText;
	TextView typeText;
	TextView partnerText;
	TextView inWarehouseText;
	TextView outWarehouseText;
	TextView employeeText;
	TextView operatorText;
	TextView quantityText;
	TextView amountText;
	final HistoryListAdapter adapter;

	ViewHolder(HistoryListAdapter adapter) {
		this.adapter = adapter;
	}
}
