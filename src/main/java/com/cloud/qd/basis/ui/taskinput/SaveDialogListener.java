/*
 * Save-confirm dialog handler. The positive button calls saveData(true) on the table screen, the
 * neutral one dismisses, and other buttons do nothing here.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class SaveDialogListener implements DialogInterface.OnClickListener {
	final Activity_checkTable outer;

	SaveDialogListener(Activity_checkTable outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			outer.saveData(true);
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		}
	}

}
