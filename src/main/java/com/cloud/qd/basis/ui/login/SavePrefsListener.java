/*
 * On click, saves whether savePwdBox is checked and the current user id from the application's
 * global info into a private SharedPreferences file, and commits synchronously.
 */
package com.cloud.qd.basis.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class SavePrefsListener implements View.OnClickListener{
	final LoginActivity activity;
	
	SavePrefsListener(LoginActivity ac) {
		activity = ac;
	}
	
	public void onClick(View v) {
    	SharedPreferences.Editor editor = 
    		activity.application.getContext().getSharedPreferences("onesunsoft", Context.MODE_PRIVATE).edit();
    	editor.putBoolean("isSavePwd", activity.savePwdBox.isChecked());
    	editor.putString("userId", activity.application.getStaticGlobalInfo().getCurrentUserId());
    	editor.commit();
	}
}
