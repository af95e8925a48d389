/*
 * Dialog button handler for the group's exit prompt: positive calls exitForError on the group,
 * neutral dismisses, and every other button is ignored.
 */
package com.cloud.qd.basis.ui.base;

import android.content.DialogInterface;

/**
 * 退出确认：确定退出程序，取消关闭对话框
 */
class GroupExitListener implements DialogInterface.OnClickListener {
	final BaseActivityGroup group;

	GroupExitListener(BaseActivityGroup group) {
		this.group = group;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			group.exitForError();
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		}
	}
}
