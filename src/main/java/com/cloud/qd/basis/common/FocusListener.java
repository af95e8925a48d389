/*
 * Closes the combo box's popup when the field loses focus; gaining focus does nothing.
 */
package com.cloud.qd.basis.common;

import android.view.View;

class FocusListener implements View.OnFocusChangeListener {

	final ComboBox combo;

	FocusListener(ComboBox combo) {
		this.combo = combo;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) combo.dismissPopup();
	}
}
