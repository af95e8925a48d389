/*
 * Checks the discount typed into a field on each edit and, when it lies between 0 and the order
 * total inclusive, stores it on the order and refreshes the read-only view.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.cloud.view.basis.util.GraphicUtils;

class DiscountTextWatcher4 implements TextWatcher {
	final Activity_sellDetail activity;

	DiscountTextWatcher4(Activity_sellDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String total = s.toString();
		// An emptied field counts as 0.
		if (total.equals("") || total == null)
			total = "0";
		double dou = GraphicUtils.isValidDoubleNumber(total);
		if (dou < 0)
			Toast.makeText(activity, "金额填写有误", Toast.LENGTH_LONG).show();
		else {
			// E.g. with a total of 100, typing 30 stores 30, while typing 120 shows a toast and
			// leaves the stored value as it was.
			if (dou >= 0 && dou <= activity.order.getTotal()) {
				activity.order.setChangeTotal(dou);
				activity.entityToUI_readOnly();
			} else {
				Toast.makeText(activity, "优惠额度大于总金额了", Toast.LENGTH_LONG).show();
			}
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
