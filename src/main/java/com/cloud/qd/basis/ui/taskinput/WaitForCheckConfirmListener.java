/*
 * Handles the audit dialog's confirm button: it stores audit result 1 with the dialog's text on
 * the current document, closes the dialog and calls check_Doc.
 */
package com.cloud.qd.basis.ui.taskinput;

import com.cloud.qd.basis.android.widget.dialog.ConfirmCallback;

class WaitForCheckConfirmListener implements ConfirmCallback{
	final Activity_WaitForCheck activity;
	WaitForCheckConfirmListener(Activity_WaitForCheck activity)
	{
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// The isShowing check means a second confirm after dismissal calls check_Doc only once.
		if(activity.selectDialog!=null&&activity.selectDialog.isShowing())
		{
			activity.document.setAuditResult(1);
			activity.document.setAuditDes(activity.selectDialog.getContentStr());
			activity.selectDialog.dismiss();
			activity.check_Doc();
		}
	}
	
};
