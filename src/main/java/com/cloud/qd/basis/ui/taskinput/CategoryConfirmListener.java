/*
 * Confirms the choice in the company screen's category popup: it closes the popup, shows the
 * category name in the input and stores the category id on the entity being edited.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;
import android.widget.Toast;

class CategoryConfirmListener implements View.OnClickListener {
	final Activity_editCompany activity;

	CategoryConfirmListener(Activity_editCompany activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedCategory != null) {
			if (activity.popupWindow != null) {
				activity.popupWindow.dismiss();
			}
			activity.categoryInput.setText(activity.selectedCategory
					.getBcategoryname());
			activity.entity.setBtypecategoryid(activity.selectedCategory
					.getBcategoryid());
		} else {
			Toast.makeText(activity, "请选择分类", Toast.LENGTH_SHORT).show();
		}

		// Runs on both branches, so it is reached even when nothing was selected.
		activity.setTextCategory(null);
	}

}
