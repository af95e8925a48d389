/*
 * Answers the close prompt: the positive button finishes the receipt activity, the neutral button
 * only dismisses the dialog and keeps the screen open, and any other button does nothing.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

// 单据关闭时提示监听器
class FinishDialogListener implements DialogInterface.OnClickListener {
	final  Activity_receiptDoc receiptDoc;

	FinishDialogListener(final Activity_receiptDoc thisDoc) {
		receiptDoc = thisDoc;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// 关闭单据
				receiptDoc.finish();
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				// 取消关闭
				dialog.dismiss();
				break;
			default:
				break;
		}
	}
}
