/*
 * Click listener that closes the order page's operatePopup, whichever view inside it was clicked.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
	/**
	 * 所属活动。
	 */
	final Activity_selectOrder activity;
	
	/**
	 * 构造函数。
	 * @param activity : 活动对象。
	 */
	DismissDialogListener2(final Activity_selectOrder activity) {
		super();
		
		this.activity= activity;
	}
	
	@Override
	public void onClick(final View v) {
		activity.operatePopup.dismiss();
	}
}
