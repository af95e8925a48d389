/*
 * Handles the finish prompt. The positive button closes the activity, the negative button does
 * nothing in this code, and the neutral button only dismisses the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class SamePriceFinishClickListener implements DialogInterface.OnClickListener{
    final Activity_samePrice activity;
    SamePriceFinishClickListener(Activity_samePrice act){
        activity= act;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: //Positive
                activity.finish();
                break;
            case DialogInterface.BUTTON_NEGATIVE: //Negative
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
