/*
 * Drills the category picker down one level when a grid item is tapped. It asks the activity's
 * category DAO for the children of the tapped category and shows them in the panel. When there are
 * none, it restores the previous list and shows a toast.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.datainfo.entity.BtypeCategory;

import java.util.ArrayList;

class CategoryItemClickListener2 implements AdapterView.OnItemClickListener {
    final Activity_newCompany activity;

    CategoryItemClickListener2(Activity_newCompany activity) {
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list before the tap is kept so it can be put back if the drill-down comes back
        // empty.
        ArrayList<BtypeCategory> categories_tmp = activity.categories;
        if (activity.categories.size() != 0) {
            activity.categories = activity.categoryDao.getLevelCategory((BtypeCategory) activity.categories.get(position));
        }
        // An empty result means the tapped category has no children. Restoring the saved list
        // keeps grid positions matching what the panel still shows.
        if (activity.categories.size() == 0) {
            Toast.makeText(activity, R.string.t_b16, Toast.LENGTH_SHORT).show();
            activity.categories = categories_tmp;
        } else {
            activity.categoryPanel.setData(activity.categories);
        }
    }
}
