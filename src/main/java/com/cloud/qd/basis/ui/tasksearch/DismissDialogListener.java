/*
 * Dialog button handler whose click only dismisses the dialog it came from; no activity data
 * changes.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.DialogInterface;

class DismissDialogListener  implements DialogInterface.OnClickListener {
	
	final Activity_selectHangOrder activity;

	DismissDialogListener(Activity_selectHangOrder activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
