/*
 * Acts like StartSyncClickListener: it dismisses the dialog, then queues empty message 1 on the
 * activity's handler, which MainHandler turns into starting Activity_TaskProgress with start_sync.
 */
package com.cloud.qd.basis.ui.home;

import android.content.DialogInterface;

class StartSyncDialogListener implements DialogInterface.OnClickListener {
    final MainActivityGroup activity;

    StartSyncDialogListener(MainActivityGroup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        dialog.dismiss();
        activity.handler.sendEmptyMessage(1);
    }
}
