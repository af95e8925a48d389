/*
 * View click handler that closes the check-in screen by calling exit on Activity_checkIn.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

/**
 * 点击后退出当前界面
 */
class ExitClickListener2 implements View.OnClickListener {
	final Activity_checkIn outer;

	ExitClickListener2(Activity_checkIn outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.exit();
	}
}
