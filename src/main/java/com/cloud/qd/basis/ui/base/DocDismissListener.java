/*
 * Cancel handler for the document upload prompt in BaseActivity.showUpload; it only dismisses the
 * dialog.
 */
package com.cloud.qd.basis.ui.base;

import android.content.DialogInterface;

class DocDismissListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	DocDismissListener(BaseActivity base) {
		activity = base;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
