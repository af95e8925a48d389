/*
 * Handles the buttons of a dialog: neutral only closes it, positive calls the activity's exit, and
 * any other button does nothing here.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    final Activity_datainput	activity;

    DialogClickListener(Activity_datainput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {

            case DialogInterface.BUTTON_NEUTRAL:

                dialog.dismiss();

                break;
            case DialogInterface.BUTTON_POSITIVE:// 退出

                this.activity.exit();

                break;
            default:
                break;
        }

    }
}
