/*
 * Click handler that closes the activity's operation popup and nothing else.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
	
	final Activity_selectOrder activity;
	DismissClickListener(Activity_selectOrder orderActivity){
		activity = orderActivity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.operatePopup.dismiss();
	}

}
