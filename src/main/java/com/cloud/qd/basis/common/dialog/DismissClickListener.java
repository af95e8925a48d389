/*
 * Closes the dialog it's attached to on any button click, whichever button was pressed.
 */
package com.cloud.qd.basis.common.dialog;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
