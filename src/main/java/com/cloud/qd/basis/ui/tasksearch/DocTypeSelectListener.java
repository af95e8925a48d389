/*
 * Spinner listener that maps the chosen row to a document type through the history page's
 * billTypeIds table and stores that type in the search condition.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;
import android.widget.AdapterView;

class DocTypeSelectListener implements AdapterView.OnItemSelectedListener {
	/**
	 * 所属活动。
	 */
	final Activity_selectHistory activity;
	
	/**
	 * 构造函数。
	 * @param activity : 历史页面实例。
	 */
	DocTypeSelectListener(final Activity_selectHistory activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		// A row past the end of billTypeIds leaves the previous doc type unchanged instead of
		// throwing.
		if (position < Activity_selectHistory.billTypeIds.length) {
			int docType = Activity_selectHistory.billTypeIds[position];
			activity.searchCondition.setDocType(docType);
		}
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
		
	}
}
