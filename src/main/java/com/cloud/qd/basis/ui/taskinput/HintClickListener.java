/*
 * Closes the category popup when its hint text is tapped, leaving the current category choice
 * unchanged.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

/**
 * 分类弹窗的提示文字：关闭弹窗。
 */
class HintClickListener implements View.OnClickListener {
	final Activity_editGoods activity;

	HintClickListener(Activity_editGoods activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissPopupWindow();
	}
}
