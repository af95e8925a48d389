/*
 * A dialog button listener whose click does nothing; it only stores the activity reference it is
 * constructed with.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final Activity_TaskInputDetail holder;

    EmptyDialogClickListener(Activity_TaskInputDetail holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
