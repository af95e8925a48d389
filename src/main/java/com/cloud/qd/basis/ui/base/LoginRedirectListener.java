/*
 * Handles the login prompt's buttons: -1 opens LoginActivity and finishes the group, -3 dismisses
 * the dialog, and -2 does nothing.
 */
package com.cloud.qd.basis.ui.base;

import android.content.DialogInterface;
import android.content.Intent;

import com.cloud.qd.basis.ui.login.LoginActivity;

class LoginRedirectListener implements DialogInterface.OnClickListener {
    final BaseActivityGroup group;

    LoginRedirectListener(BaseActivityGroup baseActivityGroup) {
        this.group = baseActivityGroup;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case -3:
                dialogInterface.dismiss();
                break;
            // -1 is DialogInterface.BUTTON_POSITIVE. Calling finish after startActivity closes the
            // group, so back does not return to it.
            case -1:
                Intent intent = new Intent(this.group,
                        LoginActivity.class);
                this.group.startActivity(intent);
                this.group.finish();
                break;
            case -2:
                break;
        }
    }
}
