/*
 * Dialog listener for Activity_rejectgoods_sell that closes the whole screen on the positive
 * button and only dismisses the dialog on the neutral one; other buttons do nothing.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	
	final Activity_rejectgoods_sell activity;
	
	FinishOnClickListener(Activity_rejectgoods_sell activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE :
				activity.finish();
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				dialog.dismiss();//关闭对话框
			default : 
				break;
		}
		
	}
	
}
