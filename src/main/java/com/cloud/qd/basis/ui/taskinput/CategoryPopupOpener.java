/*
 * Opens the category picker popup. It reloads the categories from the DAO into the panel and
 * attaches the panel to the grid, then shows the popup centred on the focused view and clears the
 * search field.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.Gravity;
import android.view.View;

class CategoryPopupOpener implements View.OnClickListener {
    final Activity_newCompany activity;

    CategoryPopupOpener(Activity_newCompany activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.categories = activity.categoryDao.getLevelCategory("");
        activity.categoryPanel.setData(activity.categories);
        activity.categoryGrid.setAdapter(activity.categoryPanel);
        // Returns without showing when the popup is already visible; the category data has still
        // been reloaded by then.
        if (activity.popupWindow.isShowing() || activity.popupWindow == null) {
            return;
        }
        activity.popupWindow.showAtLocation(activity.getCurrentFocus(), Gravity.CENTER, 0, 0);
        activity.searchEdit.setText("");
    }
}
