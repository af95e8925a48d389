/*
 * Dialog button handler whose onClick does nothing, leaving the button with only the dialog's own
 * behaviour.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

/**
 * 对话框按钮监听器，点击后无操作
 */
class EmptyDialogListener implements DialogInterface.OnClickListener {
	final Activity_checkIn outer;

	EmptyDialogListener(Activity_checkIn outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 点击后没有操作
	}

}
