/*
 * Opens the category popup when the category field gains focus, using the same steps as a click.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

/**
 * 分类框得到焦点时同样打开分类弹窗。
 */
class CategoryFocusListener implements View.OnFocusChangeListener {
	final Activity_editGoods activity;

	CategoryFocusListener(Activity_editGoods activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus does nothing.
		if (hasFocus)
			new CategoryClickListener(activity).onClick(v);
	}
}
