/*
 * Handles a pick from a list dialog of names: the tapped name becomes the order's bfullname, its
 * ID is looked up and stored on the order, and the customer field shows the name.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;

class BtypeSelectListener3 implements DialogInterface.OnClickListener {
	final Activity_sellDetail activity;

	BtypeSelectListener3(Activity_sellDetail activity, String[] items) {
		super();
		this.activity = activity;
		this.items = items;
	}

	private final String[] items;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BtypeDao btypeDao = new BtypeDao(activity.context);
		activity.order.setBfullname(items[which]);
		// Reads the name back from the order, so it must run after setBfullname.
		BtypeEntity btype = btypeDao.getLocation1(activity.context,
				activity.order.getBfullname());// 查询ID
		activity.order.setBtypeid(btype.getBtypeid());
		activity.customerEdit.setText(items[which]);

	}
}
