/*
 * Same unit pick handling as BtypeSelectListener, but the chosen name goes to the customer field,
 * whose clear button is shown and whose row is hidden.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;
import android.view.View;

import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;

/**
 * 创建单位选择项监听器类
 */
class SecondBtypeSelectListener implements DialogInterface.OnClickListener {
	final Activity_checkIn outer;

	private final String[] items;

	SecondBtypeSelectListener(Activity_checkIn outer, String[] items) {
		this.outer = outer;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BtypeDao dao = new BtypeDao(outer.app);
		outer.checkInEntity.setBfullName(items[which]);
		BtypeEntity btypeEntity = dao.getLocation1(outer.app,
				outer.checkInEntity.getBfullName());
		// This id is the one LocationTaskStarter and OpenHistoryListener check before they
		// proceed.
		outer.checkInEntity.setBtypeID(btypeEntity.getBtypeid());
		outer.customerEdit.setText(items[which]);
		outer.customerClear.setVisibility(View.VISIBLE);
		outer.customerRow.setVisibility(View.GONE);
	}
}
