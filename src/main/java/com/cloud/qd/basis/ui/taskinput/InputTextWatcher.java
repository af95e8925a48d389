/*
 * Shows a short toast whenever the watched company field grows past 20 characters; the text is
 * left as typed, and the other two callbacks are empty.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.text.Editable;
import android.text.TextWatcher;

import com.cloud.qd.basis.common.dialog.DialogUtils;

/**
 * 输入超过 20 个字时提示（保存时同样检查）。
 */
class InputTextWatcher implements TextWatcher {
	final Activity_editCompany activity;

	InputTextWatcher(Activity_editCompany activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This runs on every edit past the limit, so typing a 21st and then a 22nd character shows
		// the toast twice.
		if (s.length() > 20)
			DialogUtils.showToasShort(activity, "输入最大输入长度是20!");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
