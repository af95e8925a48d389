/*
 * Pushes each change in an order detail row's remark field back to that row's entity through
 * uiToEnity.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 订单明细行备注框的文字变动写回该行实体；行号取自备注框的 tag。
 */
class DetailRemarkWatcher implements TextWatcher {
	final DetailViewHolder holder;

	DetailRemarkWatcher(DetailViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The row number is parsed from the tag's text, so a text or Integer tag both work, but
		// the tag must not be null.
		holder.holder.uiToEnity(holder, holder.searchField, Integer.parseInt(holder.searchField.getTag().toString()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
