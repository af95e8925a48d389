/*
 * Calls the activity's exit() after any dialog button; for the neutral button the dialog is
 * dismissed first, then exit() runs.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class ExitListener implements DialogInterface.OnClickListener {
	ExitListener(Activity_sellDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEUTRAL:

			dialog.dismiss();
			break;
		}
		activity.exit();
	}

	final Activity_sellDetail activity;
}
