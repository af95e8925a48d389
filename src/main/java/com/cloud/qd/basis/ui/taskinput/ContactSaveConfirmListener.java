/*
 * Dialog button handler that closes the dialog and starts a SaveContactsTask2 for the activity.
 * The button that was pressed is ignored, so any button starts the save.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class ContactSaveConfirmListener implements DialogInterface.OnClickListener {
    final Activity_newCompany activity;

    ContactSaveConfirmListener(Activity_newCompany activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new SaveContactsTask2(activity).execute();
    }
}
