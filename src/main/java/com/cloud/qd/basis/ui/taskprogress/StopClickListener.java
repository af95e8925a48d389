package com.cloud.qd.basis.ui.taskprogress;

import android.content.DialogInterface;

/**
 * 停止状态信息接口 onclick listener
 *
 */
class StopClickListener implements DialogInterface.OnClickListener {

    final Activity_TaskProgress activity;

    StopClickListener(Activity_TaskProgress activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no downloadTask the click does nothing. Otherwise it only sets the stop flag and
        // does not wait for the task to end.
        if (activity.downloadTask != null) {
            activity.downloadTask.setStop(true);
        }
    }

}
