/*
 * Runs login start-up work in the background, then refreshes the login form. doInBackground may
 * convert the activity's XML through xmlToAndroid and then initialises a ConfigManager.
 * onPostExecute shows an error dialog on a false result and fills in stored company and user
 * names. It always ends by showing a tip dialog whose OK button opens settings through
 * SettingsRedirectListener.
 */
package com.cloud.qd.basis.ui.login;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.common.dialog.DialogUtils;
import com.cloud.app.basis.config.ConfigManager;
import com.cloud.view.basis.util.StringUtil;

class LoginInitTask extends AsyncTask<Object, Object, Object> {
	final LoginActivity activity;
	
	LoginInitTask(LoginActivity ac) {
		activity = ac;
	}
	
	protected Object doInBackground(Object... params) {
		Boolean rslt = false;
		
		// params[0] must be a MyApplication and params[1] a Boolean, or these casts throw
		// ClassCastException.
		MyApplication  app = (MyApplication)params[0];
		boolean upload = (Boolean)params[1];
		
		ConfigManager conf = new ConfigManager(app);
		
		if (upload) {
			String[] result = activity.xmlToAndroid(activity.flags, activity.buttonResIds);
			// A null result leaves false but still dismisses dialog 2 and runs init. A first entry
			// other than "true" returns false at once and skips both.
			if (result != null) {
				if (result[0].equals("true"))
					rslt = true;
				else
					return false;
			}
			activity.dismissDialog(2);
		} else {
			rslt = true;
		}
		
		conf.init(0);
		
		return rslt;
	}
	
	protected void onPostExecute(Object result) {
		if (result.equals(false)) {
			String strMsg = activity.getResources().getString(R.string.txt_error);
			strMsg += "\n\r";
			strMsg += activity.getResources().getString(R.string.msg_login_error_contact_admin);
			activity.dialogMessage = strMsg;
			activity.dialogButtonId = -1;
			activity.showDialog(1);
		}
		
		if (!StringUtil.toTrim(activity.application.getStaticGlobalInfo().getCurrentCompanyZt()).equals(""))
			activity.companyView.setText(activity.application.getStaticGlobalInfo().getCurrentCompanyZt());
		
		if (!StringUtil.toTrim(activity.application.getStaticGlobalInfo().getCurrentUserLoignName()).equals(""))
			activity.userNameView.setText(activity.application.getStaticGlobalInfo().getCurrentUserLoignName());
		
    	activity.setimagepath();
    	
		activity.dialog = DialogUtils.creatDialog(activity, R.string.txt_tip, R.string.msg_force_update);
		DialogUtils.addDialogButton(
				activity.dialog,
				DialogInterface.BUTTON_POSITIVE,
				R.string.txt_ok,
				new SettingsRedirectListener(LoginInitTask.this));
		
		activity.dialog.show();
	}
}
