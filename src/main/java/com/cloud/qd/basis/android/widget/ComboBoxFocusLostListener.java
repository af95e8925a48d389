/*
 * Closes the combo box's drop-down panel only when the attached view loses focus; gaining focus
 * leaves the panel as it is.
 */
package com.cloud.qd.basis.android.widget;

import android.view.View;

/**
 * 焦点丢失监听
 *
 * @see ComboBox
 *
 */
class ComboBoxFocusLostListener implements View.OnFocusChangeListener {
	final ComboBox comboBox;

	ComboBoxFocusLostListener(ComboBox comboBox) {
		this.comboBox = comboBox;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
				this.comboBox.dismissPanel();
		}

	}
}
