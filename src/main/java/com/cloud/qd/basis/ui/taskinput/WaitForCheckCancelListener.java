/*
 * Handles the audit dialog's cancel button: it stores audit result 2 with the dialog's text on the
 * current document, dismisses the dialog and calls check_Doc.
 */
package com.cloud.qd.basis.ui.taskinput;

import com.cloud.qd.basis.android.widget.dialog.CancelCallback;

class WaitForCheckCancelListener implements CancelCallback{
	final Activity_WaitForCheck activity;
	WaitForCheckCancelListener(Activity_WaitForCheck activity)
	{
		this.activity = activity;
	}
	@Override
	public void onCancel() {
		// Runs only while the dialog is shown, so a repeat callback after dismissal does nothing.
		if(activity.selectDialog!=null&&activity.selectDialog.isShowing())
		{
			activity.document.setAuditResult(2);
			activity.document.setAuditDes(activity.selectDialog.getContentStr());
			activity.selectDialog.dismiss();
			activity.check_Doc();
		}
	}
	
}
