/*
 * Dialog listener whose onClick is empty, so a click has no effect beyond the dialog's own
 * handling.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

//按钮事件监听空监听（退货单选择供应商的取消）
class NoOpClickListener implements DialogInterface.OnClickListener {
	
	final Activity_rejectgoods_input activity;
	
	NoOpClickListener(Activity_rejectgoods_input activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
