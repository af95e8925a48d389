package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class CompanySaveContactsListener implements DialogInterface.OnClickListener {
	final Activity_editCompany activity;

	CompanySaveContactsListener(Activity_editCompany activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Closes this dialog before the task opens its own progress dialog.
		arg0.dismiss();
		new SaveContactsTask(activity).execute();
	}

}
