/*
 * Dialog button handler that only dismisses the dialog it is attached to. It does nothing with the
 * stored activity.
 */
package com.cloud.qd.basis.ui.base;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	CancelDialogListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
