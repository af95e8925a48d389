/*
 * Flips the activity's rememberBox between checked and unchecked on each click, reading its
 * current state first.
 */
package com.cloud.qd.basis.ui.login;

import android.view.View;

class AutoLoginCheckListener implements View.OnClickListener{
	final LoginActivity activity;
	
	AutoLoginCheckListener(LoginActivity ac) {
		activity = ac;
	}
	
	public void onClick(View v) {
		if (activity.rememberBox.isChecked()) {
			activity.rememberBox.setChecked(false);
		}
		else {
			activity.rememberBox.setChecked(true);
		}
	}
}
