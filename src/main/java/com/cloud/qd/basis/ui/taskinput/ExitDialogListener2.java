/*
 * Closes the receipt screen through exit() whatever the answer; the neutral button also dismisses
 * the dialog first, and the positive one does nothing extra.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

// 退出提示监听器
class ExitDialogListener2 implements DialogInterface.OnClickListener {
	final  Activity_receiptDoc receiptDoc;

	ExitDialogListener2(final Activity_receiptDoc thisDoc) {
		receiptDoc = thisDoc;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				dialog.dismiss();
				break;
			default:
				break;
		}
		receiptDoc.exit();
	}
}
