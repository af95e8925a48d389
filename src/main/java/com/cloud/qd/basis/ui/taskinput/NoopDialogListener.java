/*
 * Button handler for the order screen's dialogs whose onClick does nothing, for a button that
 * needs no action beyond the dialog's own handling.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class NoopDialogListener implements android.content.DialogInterface.OnClickListener {

    final Activity_TaskInputOrderDetail detail;

    NoopDialogListener(final Activity_TaskInputOrderDetail taskInputOrderDetail) {
        this.detail = taskInputOrderDetail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
