/*
 * Handles a tap on one drop-down option by copying its text into the combo box, closing the panel
 * and reporting the chosen text to the box's callback.
 */
package com.cloud.qd.basis.android.widget;

import android.view.View;
import android.widget.TextView;

/**
 * 选项点击监听
 *
 * @see ComboBox
 */
class ComboBoxItemClickListener implements View.OnClickListener {
	final ComboBox comboBox;

	ComboBoxItemClickListener(ComboBox comboBox) {
		this.comboBox = comboBox;
	}

	@Override
	public void onClick(View v) {
		// 当选项被点击的时候触发该事件
		TextView tv = (TextView) v;
		String strOptItem = tv.getText() + "" ;
		// Keeps only what follows the last colon, and only when something does follow it, so
		// "01:Apple" becomes "Apple" while "Name:" stays whole.
		if (strOptItem!=null && strOptItem.contains(":")
			&& strOptItem.length()>strOptItem.lastIndexOf(":")+1){
				strOptItem = strOptItem.substring(strOptItem.lastIndexOf(":")+1);
				}

		this.comboBox.setText(strOptItem);
		this.comboBox.dismissPanel();
		// optionCallback must be set before any option is tapped, and it receives the trimmed text
		// rather than the raw row label.
		this.comboBox.optionCallback.onListener(this.comboBox, strOptItem);
	}
}
