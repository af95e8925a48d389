/*
 * Checks the discount on a return form and, when it is valid, stores it and refreshes the
 * read-only totals.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.cloud.view.basis.util.GraphicUtils;

/**
 *退货单优惠金额框内容改变事件
 */
class DiscountTextWatcher implements TextWatcher {

	final Activity_rejectgoods_input activity;
	DiscountTextWatcher(Activity_rejectgoods_input activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String itemCount_s = s.toString();
		if(itemCount_s.equals("")){
			// An empty field counts as a discount of 0, so clearing the field resets the discount.
			itemCount_s = "0";
		}
		double itemCount_d = GraphicUtils.isValidDoubleNumber(itemCount_s);
		// A negative result is treated as invalid input. The entity keeps its previous discount.
		if(itemCount_d < 0){			
			Toast.makeText(activity, "金额填写有误", Toast.LENGTH_LONG).show();
			return;
		}
		// The discount must lie between 0 and the form total. For example, with a total of 100,
		// input 120 only shows the toast, while 30 is stored.
		if(!(itemCount_d >= 0 && itemCount_d <= activity.dlyndxEntity.getTotal())){
			Toast.makeText(activity, "优惠额度大于总金额了", Toast.LENGTH_LONG).show();
			return;
		}
		
		activity.dlyndxEntity.setChangeTotal(itemCount_d);
		// The read-only fields are refreshed only after a valid discount has been stored.
		activity.entityToUI_readOnly();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
