/*
 * Dialog button handler for the settings activity that closes the dialog for two of its buttons.
 */
package com.cloud.qd.basis.ui.settings;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final ActivitySettings activity;

	ConfirmDialogListener(ActivitySettings activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// The positive and neutral buttons dismiss the dialog. Any other button value does nothing
		// here.
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		}
	}
}
