/*
 * Click handler that starts a location task only after a unit has been chosen. With a null or
 * empty unit id it just shows a toast.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.dialog.DialogUtil;

/**
 * 获取地址信息
 */
class LocationTaskStarter implements View.OnClickListener {
	final Activity_checkIn outer;

	LocationTaskStarter(Activity_checkIn outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		if (outer.checkInEntity.getBtypeID() == null
				|| outer.checkInEntity.getBtypeID().length() == 0) {
			DialogUtil.showToasShort(outer, R.string.checkIn_noBtype);
		} else {
			outer.taskHelper = new LocationTask(outer);
			outer.taskHelper.execute();
		}
	}
}
