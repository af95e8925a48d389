/*
 * Dialog button handler that does nothing for any button: every id, named or not, falls through to
 * the same break.
 */
package com.cloud.qd.basis.ui.login;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	
	EmptyDialogListener(LoginActivity ac) {
		activity = ac;
	}
	
	public void onClick(DialogInterface dialog, int id) {
    	switch (id) {
    	case DialogInterface.BUTTON_POSITIVE:
    	case DialogInterface.BUTTON_NEUTRAL:
    	case DialogInterface.BUTTON_NEGATIVE:
    	default:
    		break;
    	}
	}
}
