/*
 * Cancel-button handler for the login progress dialog: it cancels the given task with
 * interruption, then dismisses the dialog it was clicked in.
 */
package com.cloud.qd.basis.ui.login;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnClickListener {

    final LoginTask loginTask;
	private final LoginTask cancelTask;

    LoginCancelListener(LoginTask loginTask, LoginTask cancelTask) {
        this.loginTask = loginTask;
		this.cancelTask = cancelTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        cancelTask.cancel(true);
        dialog.dismiss();
    }
}
