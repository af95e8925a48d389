/*
 * Handles the exit dialog. Every button ends in activity.exit(), and only the neutral button
 * dismisses the dialog first.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class SamePriceExitClickListener implements DialogInterface.OnClickListener{
    final Activity_samePrice activity;
    SamePriceExitClickListener(Activity_samePrice act){
        activity= act;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                // Falls through into default, which only breaks.
                dialog.dismiss();
            default:
                break;
        }
        // Sits after the switch, so it runs for every button value, including unknown ones.
        activity.exit();
    }
}
