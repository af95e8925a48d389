/*
 * Routes payment-dialog buttons: positive starts a payment under a new record number, negative
 * only closes, and neutral runs the query method that matches the activity's account code.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class PayOptionsListener implements DialogInterface.OnClickListener {
	final Activity_sellDetail activity;

	PayOptionsListener(Activity_sellDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) { // which是被点击的按钮id
		case DialogInterface.BUTTON_POSITIVE:
			// The new number is stored on the activity before WxPay runs, so a later neutral click
			// queries with it.
			activity.recordNumber = activity.CreatRecordId();
			activity.WxPay(activity.recordNumber, activity.payAmount);
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			// An account code matching neither string closes the dialog without a query.
			if ("1002wxpay".equals(activity.accountCode)) // 微信
				activity.WxPaySelect(activity.recordNumber);

			else if ("1002alipay".equals(activity.accountCode)) {
				activity.AliPaySelect(activity.recordNumber);
			}
			dialog.dismiss();
			break;
		}
	}
}
