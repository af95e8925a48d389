/*
 * Closes the company popup when Menu or Back is pressed while it is showing, and returns true to
 * consume that key; any other key, or a hidden popup, returns false.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.KeyEvent;
import android.view.View;

class CompanyPopupKeyListener implements View.OnKeyListener {
	final Activity_editCompany activity;
	
	CompanyPopupKeyListener(Activity_editCompany activity){
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean rtn = false;
		if (keyCode == KeyEvent.KEYCODE_MENU && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			rtn = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			rtn = true;

		}

		return rtn;

	}

}
