/*
 * View click handler that closes the activity's operatePopup, which must already exist when the
 * click arrives.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener{

	final Activity_selectHangOrder activity;
	
	DismissOnClickListener(Activity_selectHangOrder activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		  activity.operatePopup.dismiss();
	}

}
