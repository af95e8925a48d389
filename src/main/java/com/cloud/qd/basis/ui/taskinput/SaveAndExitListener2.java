/*
 * Handles the save-before-leaving prompt: positive starts a SaveTask and neutral skips saving, and
 * both then either open the checkout confirmation or finish the activity, depending on
 * isAutoCheckout.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

import com.cloud.view.basis.util.ConfirmDialogB;

class SaveAndExitListener2 implements DialogInterface.OnClickListener {
	final Activity_sellDetail activity;

	SaveAndExitListener2(Activity_sellDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (which) {// which是被点击的按钮id
		case DialogInterface.BUTTON_POSITIVE:// 正向
			activity.sellDetailTask = new SaveTask(activity);
			// execute returns at once, so the dialog closes and the next step begins while the
			// save is still running.
			activity.sellDetailTask.execute(0);
			dialog.dismiss();
			if (activity.isAutoCheckout) {
				new ConfirmDialogB(activity, activity.checkoutListener);

			} else
				activity.finish();
			break;
		case DialogInterface.BUTTON_NEUTRAL:// 中立
			dialog.dismiss();
			if (activity.isAutoCheckout) {
				new ConfirmDialogB(activity, activity.checkoutListener);

			} else
				activity.finish();
			break;
		}

	}

}
