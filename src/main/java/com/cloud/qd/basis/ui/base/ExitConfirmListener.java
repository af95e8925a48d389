/*
 * Dialog button handler for the exit prompt: positive calls exitNoWarn on the activity, neutral
 * dismisses, and every other button is ignored.
 */
package com.cloud.qd.basis.ui.base;

import android.content.DialogInterface;

/**
 * 退出确认：确定退出程序，取消关闭对话框
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	ExitConfirmListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			activity.exitNoWarn();
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		}
	}
}
