/*
 * Dialog button handler whose click only closes the dialog it belongs to, leaving the app and
 * MainActivityGroup untouched.
 */
package com.cloud.qd.basis.ui.home;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final MainActivityGroup activity;

    DismissClickListener(MainActivityGroup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        dialog.dismiss();
    }
}
