/*
 * Reloads the top-level categories into the popup grid and shows the popup in the center of the
 * screen.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.Gravity;
import android.view.View;

/**
 * 打开分类弹窗，从一级分类开始。
 */
class CategoryClickListener implements View.OnClickListener {
	final Activity_editGoods activity;

	CategoryClickListener(Activity_editGoods activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The list is rebuilt from the database on every open, with the "" parent meaning the
		// first level, so earlier drilling down is discarded.
		activity.categoryList = activity.getNewCategoryList(activity.dbHelper.getLevelCategory(""));
		activity.categoryPanel.setData(activity.categoryList);
		activity.popupGridView.setAdapter(activity.categoryPanel);
		// The search field is cleared only when the popup was closed. A click while it is open
		// just replaces the grid's data.
		if (!activity.popupWindow.isShowing()) {
			activity.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			activity.searchEdit.setText("");
		}
	}
}
