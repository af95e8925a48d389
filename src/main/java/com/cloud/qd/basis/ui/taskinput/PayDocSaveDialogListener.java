/*
 * Save prompt handler for the payment document screen. The positive button calls saveData() on the
 * activity without closing the dialog here, the neutral button only dismisses the dialog, and
 * other buttons are ignored.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class PayDocSaveDialogListener implements DialogInterface.OnClickListener {
    final Activity_payDoc activity;

    PayDocSaveDialogListener(Activity_payDoc activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            activity.saveData();
            break;
        case DialogInterface.BUTTON_NEUTRAL:
            dialog.dismiss();
            break;
        }
    }
}
