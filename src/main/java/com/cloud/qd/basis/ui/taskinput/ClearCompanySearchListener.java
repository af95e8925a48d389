/*
 * Empties the company screen's search box when its clear button is clicked.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class ClearCompanySearchListener implements View.OnClickListener { 
	final Activity_editCompany activity;
	
	ClearCompanySearchListener(Activity_editCompany activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
	}

}
