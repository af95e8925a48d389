/*
 * Closes the dialog when its positive or neutral button is tapped; any other button value falls
 * through the switch and does nothing.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class DismissOnlyListener implements DialogInterface.OnClickListener {
	final Activity_sellDetail activity;

	DismissOnlyListener(Activity_sellDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		}
	}
}
