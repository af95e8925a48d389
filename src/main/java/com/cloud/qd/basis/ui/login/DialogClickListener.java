package com.cloud.qd.basis.ui.login;

import android.content.DialogInterface;

import com.cloud.app.basis.config.ConfigManager;
import com.cloud.qd.basis.R;

/**
 * Answer to "keep the old settings?" when the saved configuration's version differs from the
 * app's. Positive keeps the settings and stamps them with the app's version; neutral copies the
 * default configuration again, which then leads to the settings screen.
 */
class DialogClickListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	DialogClickListener(LoginActivity ac) {
		activity = ac;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.application.getStaticGlobalInfoInstance().setSystemVersion(
					activity.application.staticConfigApi.getVersions());
			new ConfigManager(activity.application).writeXml(0);
			activity.setimagepath();
		} else {
			activity.dialogMessage = activity.getResources().getString(R.string.message_waiting);
			activity.showDialog(2);
			new LoginInitTask(activity).execute(activity.application, true);
		}
	}
}
