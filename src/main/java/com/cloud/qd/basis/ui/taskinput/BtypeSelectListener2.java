/*
 * Handles a pick in the customer list dialog: stores the chosen name items[which] on the receipt,
 * looks up its id through BtypeDao, and shows the name in the customer field.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

import com.cloud.qd.basis.dao.BtypeDao;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;

// 往来客户选择监听器
class BtypeSelectListener2 implements DialogInterface.OnClickListener {
	final  Activity_receiptDoc receiptDoc;
	private final String[] items;

		BtypeSelectListener2(final Activity_receiptDoc thisDoc, final String[] items) {
			receiptDoc = thisDoc;
			this.items = items;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			BtypeDao btypeDao = new BtypeDao(receiptDoc.context);
			receiptDoc.receipt.setBfullname(items[which]);
			// Reads the name back from the receipt, so setBfullname must run first.
			BtypeEntity btype = btypeDao.getLocation1(receiptDoc.context,receiptDoc.receipt.getBfullname());
			receiptDoc.receipt.setBtypeid(btype.getBtypeid());
			receiptDoc.customerEdit.setText(items[which]);
		}
	}
