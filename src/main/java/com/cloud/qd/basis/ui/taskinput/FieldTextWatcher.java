/*
 * Shows a short toast when an edited goods field is longer than its limit. The text itself is kept
 * as typed, and the toast repeats on each further change.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.text.Editable;
import android.text.TextWatcher;

import com.cloud.qd.basis.common.dialog.DialogUtils;

/**
 * 商品编号、名称超过 20 个字，其余字段超过 100 个字时提示（保存时同样检查）。
 */
class FieldTextWatcher implements TextWatcher {
	final Activity_editGoods activity;

	FieldTextWatcher(Activity_editGoods activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The field is matched by identity. Only the code and name editors' own Editable objects
		// get 20; any other watched field gets 100. For example, 21 characters warn only in code
		// or name.
		int max = (s == activity.goodsCodeEdit.getText() || s == activity.goodsNameEdit.getText()) ? 20 : 100;
		if (s.length() > max)
			DialogUtils.showToasShort(activity, "最大输入长度是" + max + "!");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
