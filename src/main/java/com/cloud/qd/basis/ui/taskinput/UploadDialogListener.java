/*
 * Answers the upload prompt: the positive button starts an UploadTask for the current receipt, the
 * neutral one skips it, and both then either show the print prompt, when printPrompt is set, or
 * finish the activity.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

import com.cloud.view.basis.util.ConfirmDialogB;

// 上传提示监听器
class UploadDialogListener implements DialogInterface.OnClickListener {
	final  Activity_receiptDoc receiptDoc;

	UploadDialogListener(final Activity_receiptDoc thisDoc) {
		receiptDoc = thisDoc;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// 上传当前单据
				receiptDoc.helper = new UploadTask(receiptDoc);
				// Argument 0 selects current-receipt mode; execute returns at once, so the steps
				// below do not wait for the upload.
				receiptDoc.helper.execute(0);

				dialog.dismiss();
				if (receiptDoc.printPrompt == true) {
					// 需要提示打印时弹出打印选择对话框
					new ConfirmDialogB(receiptDoc,receiptDoc.printWarnListener);
				} else {
					receiptDoc.finish();
				}
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				// ----------------不上传直接关闭-----------------
				dialog.dismiss();
				if (receiptDoc.printPrompt == true) {
					new ConfirmDialogB(receiptDoc,receiptDoc.printWarnListener);
				} else {
					receiptDoc.finish();
				}
				break;
			default:
				break;
		}
	}
}
