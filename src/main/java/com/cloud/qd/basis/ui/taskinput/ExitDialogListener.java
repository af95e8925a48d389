/*
 * Confirm-exit dialog handler. The positive button calls exit on the table screen, the neutral one
 * dismisses the dialog, and any other button does nothing here.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final Activity_checkTable outer;

	ExitDialogListener(Activity_checkTable outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			outer.exit();
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		}
	}

}
