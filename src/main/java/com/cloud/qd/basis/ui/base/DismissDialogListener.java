/*
 * Dialog button handler that only dismisses the dialog it is attached to. It does not use the
 * stored activity.
 */
package com.cloud.qd.basis.ui.base;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	DismissDialogListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
