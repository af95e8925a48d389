/*
 * On positive, sets isNoConfirm and then calls saveData, so the flag is already set while saveData
 * runs; neutral only dismisses the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class SaveConfirmListener implements DialogInterface.OnClickListener {
	final Activity_sellDetail activity;

	SaveConfirmListener(Activity_sellDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			
			activity.isNoConfirm = true;
			activity.saveData();
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		}
	}
}
