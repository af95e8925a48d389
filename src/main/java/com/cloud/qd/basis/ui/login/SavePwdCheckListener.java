/*
 * Each click inverts the activity's savePwdBox, so two clicks restore its original checked state.
 */
package com.cloud.qd.basis.ui.login;

import android.view.View;

class SavePwdCheckListener implements View.OnClickListener{
	final LoginActivity activity;
	
	SavePwdCheckListener(LoginActivity ac) {
		activity = ac;
	}
	
	public void onClick(View v) {
		if (activity.savePwdBox.isChecked()) {
			activity.savePwdBox.setChecked(false);
		}
		else {
			activity.savePwdBox.setChecked(true);
		}	
	}
}
