/*
 * Pushes each text change in one of an account row's fields back to the adapter through uiToEnity.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 账户行输入框（金额、备注）的文字变动写回该行实体；行号取自控件的 tag。
 */
class AccountRowWatcher implements TextWatcher {
	final GoodsViewHolder holder;
	private final View field;

	AccountRowWatcher(GoodsViewHolder holder, View field) {
		this.holder = holder;
		// field is the edit this watcher is attached to. Its tag gives the row, and it tells
		// uiToEnity which value changed.
		this.field = field;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The tag must be an Integer, because a text tag would fail this cast.
		holder.adapter.uiToEnity(holder, field, (Integer) field.getTag());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
