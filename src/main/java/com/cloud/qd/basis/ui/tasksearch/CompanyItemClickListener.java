/*
 * Opens the company edit screen for the tapped row: the item at the same position in the
 * activity's dataList is passed as the serializable extra BtypeEntity, with request code 1.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.qd.basis.ui.taskinput.Activity_editCompany;

import java.io.Serializable;

/**
 * 	点击条目后进入单位编辑界面
 */
class CompanyItemClickListener implements AdapterView.OnItemClickListener {
	
	final Activity_SearchCompany activity;

	CompanyItemClickListener(Activity_SearchCompany obj) {
		activity = obj;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//编辑当前点击的单位对象
		Intent intent;
		intent = new Intent(activity, Activity_editCompany.class);
		intent.putExtra("BtypeEntity", (Serializable) activity.dataList.elementAt(position));
		activity.startActivityForResult(intent, 1);
	}
}
