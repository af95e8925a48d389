/*
 * Handles the goods screen's exit dialog: -1 is DialogInterface.BUTTON_POSITIVE and finishes the
 * activity, -3 is BUTTON_NEUTRAL and only dismisses; other buttons do nothing.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class GoodsExitDialogListener implements DialogInterface.OnClickListener { 
	final Activity_editGoods activity;
	GoodsExitDialogListener(Activity_editGoods activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case -1:
			activity.finish();
			break;
		case -3:
			dialog.dismiss();
			break;
		}
	}

}
