/*
 * On confirmation, applies the ignore value given at construction to the goods adapter and then
 * runs a GoodsIgnoreTask with the argument 1; neutral only closes the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class SetGoodsIgnoreListener implements DialogInterface.OnClickListener {
	final Activity_sellDetail activity;

	SetGoodsIgnoreListener(Activity_sellDetail activity, int ignoreValue) {
		super();
		this.activity = activity;
		this.ignoreValue = ignoreValue;
	}

	private final int ignoreValue;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {// which是被点击的按钮id
		case DialogInterface.BUTTON_POSITIVE:// 正向
			// The adapter gets the value before the task is started.
			activity.goodsAdapter.setGoodsIgnore(ignoreValue);
			GoodsIgnoreTask task = new GoodsIgnoreTask(activity);
			task.execute(1);
			break;
		case DialogInterface.BUTTON_NEUTRAL:// 中立
			dialog.dismiss();
			break;
		}
	}

}
