/*
 * Handles picking a supplier from a list of names: it stores the chosen name on the return form,
 * looks up its ID, and shows the name.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;

/**
 *退货单选择供应商
 */
class BtypeChoiceListener implements DialogInterface.OnClickListener {
	final Activity_rejectgoods_input activity;
	private final String[] choices;

	BtypeChoiceListener(Activity_rejectgoods_input activity,String[] choices){
		this.activity = activity;
		this.choices = choices;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BtypeDao btypeDao = new BtypeDao(activity.application);
		// The name is set first because the lookup below reads it back from the entity.
		activity.dlyndxEntity.setBfullname(choices[which]);
		// The business unit is found by full name, so the ID comes from the first entity the
		// lookup returns for that name.
		BtypeEntity btypeEntity = btypeDao.getLocation1(activity.application, activity.dlyndxEntity.getBfullname());
		activity.dlyndxEntity.setBtypeid(btypeEntity.getBtypeid());
		activity.customerEdit.setText(choices[which]);
	}
}
