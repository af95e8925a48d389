/*
 * Cancel handler for the order upload prompt in BaseActivity.showUploadOrder; it only dismisses
 * the dialog.
 */
package com.cloud.qd.basis.ui.base;

import android.content.DialogInterface;

class OrderDismissListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	OrderDismissListener(BaseActivity base) {
		activity = base;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
