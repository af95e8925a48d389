/*
 * Click handler for a view in the activity's popup; a click only dismisses activity.popupWindow.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final Activity_selectCheck activity;
	DismissDialogClickListener(Activity_selectCheck activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
