package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the bill type id at the chosen spinner position in the search condition.
 */
class DocTypeSelectListener implements AdapterView.OnItemSelectedListener {
	/**
	 * 所属活动。
	 */
	final Activity_selectHistory activity;
	
	/**
	 * 构造函数。
	 * @param arg0 : 历史页面实例。
	 */
	DocTypeSelectListener(final Activity_selectHistory arg0) {
		super();
		this.activity = arg0;
	}

	@Override
	public void onItemSelected(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) {
		// A position past the end of billTypeIds leaves the previous doc type unchanged.
		if (arg2 < Activity_selectHistory.billTypeIds.length) {
			int docType = Activity_selectHistory.billTypeIds[arg2];
			activity.searchCondition.setDocType(docType);
		}
	}

	@Override
	public void onNothingSelected(final AdapterView<?> arg0) {
		
	}
}
