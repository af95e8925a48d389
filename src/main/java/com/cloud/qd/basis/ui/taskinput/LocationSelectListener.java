/*
 * Handles a choice from a dialog list of names. Picking entry which of fullnames sets the activity
 * entity's bfullname, looks up the matching record through BtypeDao to copy its btypeid, and shows
 * the name in companyEdit.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;

//获取选中的货位信息
class LocationSelectListener implements DialogInterface.OnClickListener {
	final Activity_TaskInputDetail activity;
	private final String[] fullnames;
	LocationSelectListener(Activity_TaskInputDetail activity,String[] fullnames){
		this.activity = activity;
		this.fullnames = fullnames;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		BtypeDao bdao = new BtypeDao(activity.app);
		// which indexes fullnames directly, so the array must line up with the dialog's items.
		activity.entity.setBfullname(fullnames[which]);
		BtypeEntity location = bdao.getLocation1(activity.app,activity.entity.getBfullname());
		activity.entity.setBtypeid(location.getBtypeid());
		activity.companyEdit.setText(fullnames[which]);
	}
	
}
