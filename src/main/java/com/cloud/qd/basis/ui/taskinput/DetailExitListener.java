package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

/**
 * Confirms leaving the purchase form. Positive finishes the activity, neutral only dismisses the
 * dialog.
 */
class DetailExitListener implements DialogInterface.OnClickListener {

	final Activity_TaskInputDetail detail;

	DetailExitListener(Activity_TaskInputDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			detail.finish();
			break;
		}
	}
}
