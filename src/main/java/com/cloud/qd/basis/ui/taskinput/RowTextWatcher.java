/*
 * Passes each edit in a detail-row field to the holder's parent through uiToEnity, together with
 * the field and its row number.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 明细行输入框（单价、备注、数量）的文字变动写回该行实体；行号取自控件的 tag。
 */
class RowTextWatcher implements TextWatcher {
	final GoodsRowHolder holder;
	private final View field;

	RowTextWatcher(GoodsRowHolder holder, View field) {
		this.holder = holder;
		this.field = field;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The tag must hold an Integer whenever the text changes, because a null tag throws while
		// unboxing.
		holder.parent.uiToEnity(holder, field, (Integer) field.getTag());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
