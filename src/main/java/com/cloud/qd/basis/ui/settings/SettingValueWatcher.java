/*
 * Writes a print header or footer row's value field back into the matching item of the adapter's
 * items vector.
 */
package com.cloud.qd.basis.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 打印表头/表尾设置行：内容输入框的变化写回该行的实体
 */
class SettingValueWatcher implements TextWatcher {

	final PrintSettingViewHolder holder;

	SettingValueWatcher(PrintSettingViewHolder holder)
	{
		this.holder=holder;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The index is parsed from the tag's text on each change, so the tag must hold the current
		// row number before any text is set.
		int index = Integer.parseInt(holder.valueEdit.getTag().toString());
		holder.adapter.items.elementAt(index).setSettingValue(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
