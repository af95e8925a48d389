/*
 * Watches the company search box. Each text change reruns serchSQL with the trimmed text and 0,
 * and after each edit the clear button is visible only while the box holds text.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CompanySearchWatcher implements TextWatcher{
	final Activity_editCompany activity;
	CompanySearchWatcher(Activity_editCompany activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable edit) {
		String txt = activity.searchEdit.getText().toString();
		if(txt!=null&&txt.length()>0){
			activity.clearButton.setVisibility(View.VISIBLE);
		}else{
			activity.clearButton.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		// Called on every edit, so serchSQL runs once per character typed or deleted.
		activity.serchSQL(s.toString().trim(),0);
	}
	
}
