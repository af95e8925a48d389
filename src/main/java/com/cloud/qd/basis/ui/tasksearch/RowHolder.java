/*
 * Holds a row's root layout; ReportAdapter stores it as the row view's tag.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.widget.LinearLayout;

class RowHolder {
	final ReportAdapter owner;
	RowHolder(ReportAdapter owner){
		this.owner = owner;
	}
	LinearLayout layout;
}
