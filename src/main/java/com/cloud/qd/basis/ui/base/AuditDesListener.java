/*
 * Dialog button handler that copies the text typed into the edit box onto the activity's document
 * as its audit description, then calls check_Doc on the activity.
 */
package com.cloud.qd.basis.ui.base;

import android.content.DialogInterface;
import android.widget.EditText;

class AuditDesListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	private final EditText editText;

	AuditDesListener(BaseActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The description is stored on the document before check_Doc is called.
		String _audit_memo = editText.getText().toString();
		activity.document.setAuditDes(_audit_memo);

		activity.check_Doc();
	}
}
