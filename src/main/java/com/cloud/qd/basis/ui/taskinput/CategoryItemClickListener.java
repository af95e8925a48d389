/*
 * Drills down the category tree when a grid item is tapped, replacing the activity's category list
 * with the children of the tapped item.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.datainfo.entity.BtypeCategory;

import java.util.ArrayList;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final Activity_editCompany activity;
	CategoryItemClickListener(Activity_editCompany activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Kept so the current level can be restored; the panel data is replaced only when the
		// lookup returns a non-empty list, and an empty starting list skips the lookup entirely.
		ArrayList<BtypeCategory> temp = activity.categories;
		if(activity.categories.size()!=0){
			activity.categories = activity.categoryDao.getLevelCategory((BtypeCategory) activity.categories.get(position));
		}
		// no sub-categories: keep showing the current level
		if(activity.categories.size()==0){
			Toast.makeText(activity, R.string.noinfo, Toast.LENGTH_SHORT).show();
			activity.categories = temp;
		}else{
			activity.categoryPanel.setData(activity.categories);
		}

	}

}
