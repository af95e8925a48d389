/*
 * Click handler that only shows the short add-note hint toast on the check-in screen, changing no
 * state.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.dialog.DialogUtil;

/**
 * 点击显示文字冒泡
 */
class ToastClickListener implements View.OnClickListener {
	final Activity_checkIn outer;

	ToastClickListener(Activity_checkIn outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		DialogUtil.showToasShort(outer, R.string.checkIn_addNote);
	}

}
