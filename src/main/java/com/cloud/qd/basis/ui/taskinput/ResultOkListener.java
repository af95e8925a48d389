/*
 * Dialog button handler that completes the new-company flow through resultOK and then closes the
 * dialog, whatever button was pressed.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class ResultOkListener implements DialogInterface.OnClickListener {
    final Activity_newCompany activity;

    ResultOkListener(Activity_newCompany activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.resultOK();
        dialog.dismiss();
    }
}
