/*
 * Finish prompt handler for the payment document screen. The positive button finishes the
 * activity, while the neutral button only dismisses the dialog and keeps the user on the screen.
 * Other buttons do nothing.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class PayDocFinishDialogListener implements DialogInterface.OnClickListener {
    final Activity_payDoc activity;

    PayDocFinishDialogListener(Activity_payDoc activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            activity.finish();
            break;
        case DialogInterface.BUTTON_NEUTRAL:
            dialog.dismiss();
            break;
        }
    }
}
