/*
 * Guards the deposit checkbox: on ticking it scans the receipt's detail lines and, if any line has
 * atype id "231", shows a toast and unticks depositCheck; unticking is never checked.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.widget.CompoundButton;

import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;

import java.util.Iterator;

// 定金单勾选监听器（单据含优惠科目时不允许勾选）
class DiscountToggleListener implements CompoundButton.OnCheckedChangeListener {
	final  Activity_receiptDoc receiptDoc;

	DiscountToggleListener(final Activity_receiptDoc thisDoc) {
		receiptDoc = thisDoc;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked == true) {
			Iterator<BakDlyEntity> iterator = receiptDoc.receipt.getDetails().iterator();
			while (iterator.hasNext()) {
				BakDlyEntity bakdly = iterator.next();
				if (bakdly.getAtypeId().equals("231")) {
					DialogUtils.showToasShort(receiptDoc, "定金单不能包含优惠科目!");
					receiptDoc.depositCheck.setChecked(false);
					// One matching line is enough, so the scan stops at the first.
					break;
				}
			}
		}
	}
}
