package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;
import android.widget.AdapterView;

class DiscountTypeSelectListener implements AdapterView.OnItemSelectedListener {
	/**
	 * 所属活动。
	 */
	final Activity_selectHistory activity;
	
	/**
	 * 构造函数。
	 * @param arg0 : 历史页面实例。
	 */
	DiscountTypeSelectListener(final Activity_selectHistory arg0) {
		super();
		this.activity = arg0;
	}

	@Override
	public void onItemSelected(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) {
		// Discount types are one-based: position 0 stores 1, position 2 stores 3.
		activity.searchCondition.setDiscountType(arg2 + 1);
	}

	@Override
	public void onNothingSelected(final AdapterView<?> arg0) {
		
	}
}
