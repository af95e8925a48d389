/*
 * Dialog button handler that only dismisses the dialog it belongs to.
 */
package com.cloud.qd.basis.ui.settings;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final ActivityPrintSettings activity;
	
	DismissDialogListener(ActivityPrintSettings activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
