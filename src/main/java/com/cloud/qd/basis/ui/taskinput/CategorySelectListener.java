/*
 * Confirms the category picked in the popup. It closes the popup, writes the category name into
 * the category field and the category id onto the entity being edited. When nothing is selected it
 * shows a toast asking the user to choose one instead.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;
import android.widget.Toast;

class CategorySelectListener implements View.OnClickListener {
    final Activity_newCompany activity;

    CategorySelectListener(Activity_newCompany activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedCategory != null) {
            if (activity.popupWindow != null) {
                activity.popupWindow.dismiss();
            }
            activity.categoryEdit.setText(activity.selectedCategory.getBcategoryname());
            activity.entity.setBtypecategoryid(activity.selectedCategory.getBcategoryid());
        } else {
            Toast.makeText(activity, "请选择分类", Toast.LENGTH_SHORT).show();
        }
        // The text category is reset with null in both branches, after a confirmed pick and after
        // the warning toast.
        activity.setTextCategory(null);
    }
}
