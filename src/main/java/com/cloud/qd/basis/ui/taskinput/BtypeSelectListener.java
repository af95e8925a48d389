/*
 * Handles a pick in the unit choice dialog. It writes the chosen name and its looked-up id into
 * the check-in entity, then shows the name in the supplier field.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;
import android.view.View;

import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;

/**
 * 创建单位选择项监听器类
 */
class BtypeSelectListener implements DialogInterface.OnClickListener {
	final Activity_checkIn outer;

	private final String[] items;

	BtypeSelectListener(Activity_checkIn outer, String[] items) {
		this.outer = outer;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 选择单位
		BtypeDao dao = new BtypeDao(outer.app);
		outer.checkInEntity.setBfullName(items[which]);
		BtypeEntity btypeEntity = dao.getLocation1(outer.app,
				outer.checkInEntity.getBfullName());
		// LocationTaskStarter and OpenHistoryListener refuse to act until this id is non-empty.
		outer.checkInEntity.setBtypeID(btypeEntity.getBtypeid());
		outer.supplierEdit.setText(items[which]);
		outer.supplierClear.setVisibility(View.VISIBLE);
		outer.supplierRow.setVisibility(View.GONE);
	}
}
