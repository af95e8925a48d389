/*
 * Handles a pick from a list dialog on Activity_rejectgoods_sell. The chosen name is written to
 * the document, its Btype id is looked up by that name through BtypeDao and stored, and the edit
 * box then shows the name.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;

/**
 *选择往来单位
 */
class BtypeChoiceListener2 implements DialogInterface.OnClickListener {
	final Activity_rejectgoods_sell activity;
	BtypeChoiceListener2(Activity_rejectgoods_sell activity,String[] choices){
		this.activity = activity;
		this.choices = choices;
		
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		BtypeDao btypeDao = new BtypeDao(activity.application);
		activity.dlyndx.setBfullname(choices[which]);
		BtypeEntity btypeEntity = btypeDao.getLocation1(activity.application, activity.dlyndx.getBfullname());
		activity.dlyndx.setBtypeid(btypeEntity.getBtypeid());
		activity.btypeEdit.setText(choices[which]);
	}
	private final String[] choices;
}
