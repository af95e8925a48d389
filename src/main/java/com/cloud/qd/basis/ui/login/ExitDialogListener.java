/*
 * Dialog button handler for the login activity: positive finishes the activity, neutral only
 * dismisses the dialog, and negative or any other id does nothing.
 */
package com.cloud.qd.basis.ui.login;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	
	ExitDialogListener(LoginActivity ac) {
		activity = ac;
	}
	
	public void onClick(DialogInterface dialog, int id) {
    	switch (id) {
    	case DialogInterface.BUTTON_POSITIVE:
    		activity.finish();
    		break;
    	case DialogInterface.BUTTON_NEUTRAL:
    		dialog.dismiss();
    		break;
    	case DialogInterface.BUTTON_NEGATIVE:
    	default:
    		break;
    	}
	}
}
