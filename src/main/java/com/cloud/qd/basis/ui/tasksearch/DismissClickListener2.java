/*
 * View click handler that closes the activity's shared popupWindow, which must already exist when
 * the click arrives.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
	final Activity_selectCheck activity;
	DismissClickListener2(Activity_selectCheck activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
