/*
 * A click on the save button only calls dismissPopup on the company activity.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class CompanySaveListener implements View.OnClickListener { 
	final Activity_editCompany activity;
	
	CompanySaveListener(Activity_editCompany activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissPopup();					
	}
	
}
