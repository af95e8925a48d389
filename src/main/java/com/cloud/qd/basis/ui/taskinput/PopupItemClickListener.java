/*
 * Opens the next level of the category tree by loading the tapped category's children from
 * dbHelper.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cloud.qd.basis.datainfo.entity.PtypeEntity;

import java.util.ArrayList;

/**
 * 点击分类进入它的下级分类；没有下级时提示并停留在当前一级。
 */
class PopupItemClickListener implements AdapterView.OnItemClickListener {
	final Activity_editGoods activity;

	PopupItemClickListener(Activity_editGoods activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning early on an empty list keeps get(position) from running on it.
		if (activity.categoryList.size() == 0)
			return;
		ArrayList<PtypeEntity> children = activity.dbHelper.getLevelCategory(activity.categoryList.get(position));
		if (children.size() == 0) {
			Toast.makeText(activity, R.string.noinfo, Toast.LENGTH_SHORT).show();
		} else {
			// categoryList is replaced before setData, so later taps index into the new level.
			activity.categoryList = activity.getNewCategoryList(children);
			activity.categoryPanel.setData(activity.categoryList);
		}
	}
}
