/*
 * Dialog button listener whose only action is to dismiss the dialog that was clicked.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final Activity_selectDraft draft;

    CancelDialogListener(Activity_selectDraft OuterActivity) {
        draft = OuterActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
