/*
 * Handles a tap on an option row: it copies the row's text into the combo box, closes the popup,
 * then passes that text to the option listener.
 */
package com.cloud.qd.basis.common;

import android.view.View;
import android.widget.TextView;

class ItemClickListener implements View.OnClickListener{
	final ComboBox combo;
	ItemClickListener(ComboBox combo){
		this.combo=combo;
	}
	@Override
	public void onClick(View v) {
		String sRet = ((TextView) v).getText().toString();
		combo.setText(sRet);
		combo.dismissPopup();
		combo.optionListener.onListener(combo, sRet);
	}
}
