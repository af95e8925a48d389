/*
 * Dialog button handler for the company screen that calls resultOK on the activity and then
 * dismisses the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class CompanyConfirmListener implements DialogInterface.OnClickListener {
	final Activity_editCompany activity;
	
	CompanyConfirmListener(Activity_editCompany activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.resultOK();
		dialog.dismiss();
	}

}
