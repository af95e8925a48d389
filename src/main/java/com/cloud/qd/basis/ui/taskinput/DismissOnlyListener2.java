/*
 * Dismisses the dialog for the positive and neutral buttons and ignores any other value, such as
 * the negative button; the held activity is not used.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class DismissOnlyListener2 implements DialogInterface.OnClickListener {
	final Activity_sellDetail activity;

	DismissOnlyListener2(Activity_sellDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {// which是被点击的按钮id
		case DialogInterface.BUTTON_POSITIVE:// 正向
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_NEUTRAL:// 中立
			dialog.dismiss();
			break;
		}
	}
}
