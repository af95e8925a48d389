/*
 * Spinner listener that stores the chosen discount-type row in the history page's search
 * condition, shifted up by one.
 */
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
	 * @param activity : 历史页面实例。
	 */
	DiscountTypeSelectListener(final Activity_selectHistory activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Positions start at 0 but stored discount types start at 1, so the first row (position 0)
		// stores 1.
		activity.searchCondition.setDiscountType(position + 1);
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
		
	}
}
