/*
 * Dialog button handler that closes its dialog, then queues empty message 1 on the activity's
 * handler, the code MainHandler answers by opening Activity_TaskProgress with start_sync.
 */
package com.cloud.qd.basis.ui.home;

import android.content.DialogInterface;

class StartSyncClickListener implements DialogInterface.OnClickListener {
    final MainActivityGroup activity;

    StartSyncClickListener(MainActivityGroup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        dialog.dismiss();
        activity.handler.sendEmptyMessage(1);
    }
}
