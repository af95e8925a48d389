/*
 * Dialog button handler that dismisses the dialog and then starts a SaveContactsTask for the
 * company being edited.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class CompanySaveContactsListener implements DialogInterface.OnClickListener {
	final Activity_editCompany activity;

	CompanySaveContactsListener(Activity_editCompany activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new SaveContactsTask(activity).execute();
	}

}
