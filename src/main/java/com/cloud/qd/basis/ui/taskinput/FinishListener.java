/*
 * Closes the whole activity on the positive button and only the dialog on the neutral button; any
 * other button value is ignored.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class FinishListener implements DialogInterface.OnClickListener {
	final Activity_sellDetail activity;

	FinishListener(Activity_sellDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE:
			activity.finish();
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		}
	}
}
