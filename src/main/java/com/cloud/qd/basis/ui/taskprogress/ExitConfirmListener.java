/*
 * Dialog button listener that dismisses the dialog and then closes the handler's activity through
 * exitNoWarn.
 */
package com.cloud.qd.basis.ui.taskprogress;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

    final TaskProgressHandler handler;

    ExitConfirmListener(TaskProgressHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.exitNoWarn();
    }

}
