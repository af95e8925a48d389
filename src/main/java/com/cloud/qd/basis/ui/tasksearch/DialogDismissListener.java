/*
 * Cancel-style dialog button handler: a click closes the dialog and changes no bill, list or
 * activity state.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.DialogInterface;

/**
 * 1>dismiss dialog
 */
class DialogDismissListener implements DialogInterface.OnClickListener{
	final Activity_selectCheck activity;
	DialogDismissListener(Activity_selectCheck activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
