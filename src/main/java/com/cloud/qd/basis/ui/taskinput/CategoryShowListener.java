/*
 * Opens the category popup at the top level: it loads the root categories with
 * getLevelCategory(""), binds them to the grid through the panel adapter, then shows the popup
 * centred and clears the search box.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.Gravity;
import android.view.View;

class CategoryShowListener implements View.OnClickListener {
	final Activity_editCompany activity;
	CategoryShowListener(Activity_editCompany activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.categories = activity.categoryDao.getLevelCategory("");
		activity.categoryPanel.setData(activity.categories);
		activity.categoryGrid.setAdapter(activity.categoryPanel);
		if(!activity.popupWindow.isShowing()&&activity.popupWindow!=null){
			  activity.popupWindow.showAtLocation(activity.getCurrentFocus(), Gravity.CENTER, 0, 0);
			  activity.searchEdit.setText("");
		}

	}

}
