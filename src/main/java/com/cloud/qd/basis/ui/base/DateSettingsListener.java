/*
 * Dialog button handler that closes the dialog and then opens the system date and time settings
 * screen, started for a result with request code 0.
 */
package com.cloud.qd.basis.ui.base;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

class DateSettingsListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	DateSettingsListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent("/");
		// The component is named explicitly, so only that settings activity is targeted. The
		// ACTION_VIEW set below replaces the action string given to the constructor.
		ComponentName cm = new ComponentName("com.android.settings",
				"com.android.settings.DateTimeSettingsSetupWizard");
		intent.setComponent(cm);
		intent.setAction(Intent.ACTION_VIEW);
		activity.startActivityForResult(intent, 0);
	}
}
