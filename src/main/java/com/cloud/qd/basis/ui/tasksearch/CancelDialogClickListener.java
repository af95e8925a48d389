/*
 * Closes the dialog whose button was clicked and does nothing else with the order screen it was
 * given.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.DialogInterface;

class CancelDialogClickListener implements android.content.DialogInterface.OnClickListener {
	
	final Activity_selectOrder activity;

	CancelDialogClickListener(Activity_selectOrder orderActivity){
		this.activity = orderActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
	}

}
