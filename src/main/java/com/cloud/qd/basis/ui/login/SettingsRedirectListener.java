/*
 * Button handler for the dialog built in LoginInitTask: dismisses the activity's dialog, then
 * starts ActivitySettings for a result with request code 0 and isFirstLogin set true.
 */
package com.cloud.qd.basis.ui.login;

import android.content.DialogInterface;
import android.content.Intent;

import com.cloud.qd.basis.ui.settings.ActivitySettings;

class SettingsRedirectListener implements DialogInterface.OnClickListener{
	final LoginInitTask task;
	
	SettingsRedirectListener(LoginInitTask ac) {
		task = ac;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		task.activity.dialog.dismiss();
		Intent intent = new Intent(task.activity, ActivitySettings.class);
		intent.putExtra("isFirstLogin", true);
		task.activity.startActivityForResult(intent, 0);
	}
}
