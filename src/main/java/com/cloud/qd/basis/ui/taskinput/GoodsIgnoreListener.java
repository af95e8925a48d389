/*
 * Asks whether to ignore one goods row on the reject-goods form. The positive button marks row
 * index as ignored through the activity's goods adapter and then saves the data; the neutral
 * button only dismisses the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

/**
 * 退货单：把 index 行商品标为忽略后重新保存
 */
class GoodsIgnoreListener implements DialogInterface.OnClickListener {
	final Activity_rejectgoods_input activity;

	private final int index;

	GoodsIgnoreListener(Activity_rejectgoods_input activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Buttons other than neutral and positive fall through the switch and do nothing here.
		switch (which) {
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			activity.goodsAdapter.setGoodsIgnore(index);
			activity.saveData();
			break;
		}
	}
}
