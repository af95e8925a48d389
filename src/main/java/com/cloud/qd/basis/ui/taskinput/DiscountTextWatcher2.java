/*
 * Checks the discount amount typed on Activity_rejectgoods_sell and, when it fits, stores it on
 * the document as its change total and refreshes the read-only fields.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.cloud.view.basis.util.GraphicUtils;

/**
 *优惠金额框内容改变事件
 */
class DiscountTextWatcher2 implements TextWatcher {

	final Activity_rejectgoods_sell activity;
	DiscountTextWatcher2(Activity_rejectgoods_sell activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String itemCount_s = s.toString();
		// Empty text counts as zero, so clearing the box resets the discount to 0.
		if(itemCount_s.equals("") || itemCount_s == null){
			itemCount_s = "0";
		}
		double itemCount_d = GraphicUtils.isValidDoubleNumber(itemCount_s);
		if(itemCount_d < 0){			
			Toast.makeText(activity, "金额填写有误", Toast.LENGTH_LONG).show();
			return;
		}
		
		// The discount must lie between 0 and the document total. With a total of 100, typing 120
		// shows this toast and leaves the stored value unchanged.
		if(!(itemCount_d >= 0 && itemCount_d <= activity.dlyndx.getTotal())){
			Toast.makeText(activity, "优惠额度大于总金额了", Toast.LENGTH_LONG).show();
			return;
		}
		
		activity.dlyndx.setChangeTotal(itemCount_d);
		activity.entityToUI_readOnly();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	
}
