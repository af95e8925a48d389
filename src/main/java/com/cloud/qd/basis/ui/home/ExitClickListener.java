/*
 * Dialog button handler that closes its dialog first and then calls exit() on the
 * MainActivityGroup it was built with.
 */
package com.cloud.qd.basis.ui.home;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final MainActivityGroup activity;

    ExitClickListener(MainActivityGroup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        dialog.dismiss();
        activity.exit();
    }
}
