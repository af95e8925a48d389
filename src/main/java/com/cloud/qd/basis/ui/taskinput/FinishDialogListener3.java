/*
 * Handles the buttons of a confirmation dialog. The neutral button only closes the dialog, the
 * positive button finishes the order screen, and any other button does nothing.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class FinishDialogListener3 implements android.content.DialogInterface.OnClickListener {

    final Activity_TaskInputOrderDetail detail;

    FinishDialogListener3(final Activity_TaskInputOrderDetail taskInputOrderDetail) {
        this.detail = taskInputOrderDetail;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int button) {
        switch (button) {
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                detail.finish();
                break;
        }
    }
}
