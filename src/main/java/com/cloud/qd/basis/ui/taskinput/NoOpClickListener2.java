/*
 * Dialog button listener whose click does nothing, for buttons that need a listener but no action.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

//按钮事件监听空监听
class NoOpClickListener2 implements DialogInterface.OnClickListener {
	
	final Activity_rejectgoods_sell activity;
	
	NoOpClickListener2(Activity_rejectgoods_sell activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
