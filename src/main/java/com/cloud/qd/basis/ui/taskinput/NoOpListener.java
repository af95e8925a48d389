/*
 * Ignores every button click; any closing of the dialog is left to the dialog itself.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class NoOpListener implements DialogInterface.OnClickListener {
	final Activity_sellDetail activity;

	NoOpListener(Activity_sellDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
