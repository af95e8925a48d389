/*
 * Shows a short toast whenever the watched remark field on the company edit screen grows past 100
 * characters; the other two callbacks are empty.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.text.Editable;
import android.text.TextWatcher;

import com.cloud.qd.basis.common.dialog.DialogUtils;

/**
 * 备注超过 100 个字时提示（保存时同样检查）。
 */
class RemarkTextWatcher implements TextWatcher {
	final Activity_editCompany activity;

	RemarkTextWatcher(Activity_editCompany activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each keystroke past the limit, such as the 101st and then the 102nd character, shows the
		// toast again.
		if (s.length() > 100)
			DialogUtils.showToasShort(activity, "备注最大输入长度是100!");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
