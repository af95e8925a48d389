/*
 * Exit prompt handler for the payment document screen. The neutral button dismisses the dialog and
 * the positive one leaves it open. activity.exit() runs after the switch for every button, so
 * every choice leads to exit.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class PayDocExitDialogListener implements DialogInterface.OnClickListener {
    final Activity_payDoc activity;

    PayDocExitDialogListener(Activity_payDoc activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            break;
        case DialogInterface.BUTTON_NEUTRAL:
            dialog.dismiss();
            break;
        }
        activity.exit();
    }
}
