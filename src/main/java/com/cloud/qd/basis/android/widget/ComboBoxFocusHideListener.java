/*
 * Closes the combo box's drop-down panel on every focus change of the attached view, whether focus
 * is gained or lost.
 */
package com.cloud.qd.basis.android.widget;

import android.view.View;

/**
 * 焦点切换监听
 *
 * @see ComboBox
 *
 */
class ComboBoxFocusHideListener implements View.OnFocusChangeListener {
	final ComboBox comboBox;

	ComboBoxFocusHideListener(ComboBox comboBox) {
		this.comboBox = comboBox;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.comboBox.dismissPanel();
	}
}
