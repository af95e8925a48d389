/*
 * Handles a tap on a MySpinner row by showing the row's text and closing the popup. For rows
 * tagged with an index, it also stores that index and reports it to selectListener.
 */
package com.cloud.qd.basis.android.widget;

import android.view.View;
import android.widget.TextView;

/**
 * 选项点击监听
 *
 * @see MySpinner
 */
class SpinnerItemClickListener implements View.OnClickListener {
	final MySpinner spinner;

	SpinnerItemClickListener(MySpinner spinner) {
		this.spinner = spinner;
	}

	@Override
	public void onClick(View v) {
		// 当选项被点击的时候触发该事件
		TextView tv = (TextView) v;
		String text = tv.getText() + "";
		this.spinner.setText(text);
		this.spinner.dismissPopup();

		// Rows built for a null option list carry no tag, so tapping them only sets the text.
		if (v.getTag() != null) {
			spinner.selectedPosition = Integer.parseInt(v.getTag().toString());
			if (this.spinner.selectListener != null) {
				this.spinner.selectListener.onListener(this.spinner, this.spinner.selectedPosition);
			}
		}
	}
}
