/*
 * Cancel button of the category popup: it clears the pending choice before closing, so a later OK
 * finds nothing selected.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

/**
 * 分类弹窗的取消：清除选择并关闭弹窗。
 */
class PopupCancelListener implements View.OnClickListener {
	final Activity_editGoods activity;

	PopupCancelListener(Activity_editGoods activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setTextCategory(null);
		activity.dismissPopupWindow();
	}
}
