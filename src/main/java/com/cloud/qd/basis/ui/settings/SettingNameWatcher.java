/*
 * Writes a print header or footer row's name field back into the matching item of the adapter's
 * items vector.
 */
package com.cloud.qd.basis.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 打印表头/表尾设置行：名称输入框的变化写回该行的实体
 */
class SettingNameWatcher implements TextWatcher {

	final PrintSettingViewHolder holder;

	SettingNameWatcher(PrintSettingViewHolder holder)
	{
		this.holder=holder;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The row index is read from the field's tag on every change rather than stored. A reused
		// row therefore writes to whichever item its tag names at that moment.
		int index = Integer.parseInt(holder.nameEdit.getTag().toString());
		holder.adapter.items.elementAt(index).setSettingName(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
