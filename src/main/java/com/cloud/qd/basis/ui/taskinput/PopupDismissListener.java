/*
 * Closes the company screen's popup on click; the null check makes the click do nothing when no
 * popup exists.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class PopupDismissListener implements View.OnClickListener { 
	final Activity_editCompany activity;
	
	PopupDismissListener(Activity_editCompany activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}		
	}

}
