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
			// Positive makes a new record id before WxPay, so each payment attempt has its own id.
			activity.recordId = activity.CreatRecordId();
			activity.WxPay(activity.recordId, activity.payAmount);
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			// Neutral queries the existing recordId for the current pay type. Other codes only
			// dismiss.
			if ("1002wxpay".equals(activity.payTypeCode)) // 微信
				activity.WxPaySelect(activity.recordId);

			else if ("1002alipay".equals(activity.payTypeCode)) {
				activity.AliPaySelect(activity.recordId);
			}
			dialog.dismiss();
			break;
		}
	}
}
