/*
 * Resets the combo box's popupShown flag when its popup closes, so the next arrow tap reopens it.
 */
package com.cloud.qd.basis.common;

import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener {
	
	final ComboBox combo;
	DismissListener(ComboBox combo){
		this.combo=combo;
	}

	@Override
	public void onDismiss() {
		combo.popupShown = false;
	}

}
