/*
 * Dialog button handler whose onClick does nothing, so pressing the button has no effect beyond
 * the dialog's own behaviour.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

/**
 * 对话框按钮监听器类，点击后无操作
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
	final Activity_checkIn outer;

	CancelDialogListener(Activity_checkIn outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 点击后没有操作
	}
}
