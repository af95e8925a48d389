/*
 * Warns with a short toast whenever the address text grows past 200 characters.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.cloud.qd.basis.common.dialog.DialogUtils;

/**
 * 地址超过 200 个字时提示（保存时同样检查）。
 */
class AddressTextWatcher implements TextWatcher {
	final Context activity;

	AddressTextWatcher(Context activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is not cut. Every further change above the limit, such as typing the 202nd
		// character, shows the toast again.
		if (s.length() > 200)
			DialogUtils.showToasShort(activity, "地址最大输入长度是200!");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
