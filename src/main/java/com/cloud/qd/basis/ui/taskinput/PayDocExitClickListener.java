/*
 * Handles the exit confirmation dialog. The positive button starts a PayDocVersionCheckTask upload
 * of the document and then leaves, and the neutral button leaves without uploading. Leaving
 * finishes the activity, or, when printEnabled is set, opens a ConfirmDialogB with the activity's
 * print warning listener instead.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

import com.cloud.view.basis.util.ConfirmDialogB;

// 退出确认弹窗点击监听：上传后退出 / 直接退出
class PayDocExitClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The task is kept on activity.helper and started with 0, the only sync type for
                // which checkVersion gathers this document's pending data. It runs in the
                // background while the screen moves on.
                activity.helper = new PayDocVersionCheckTask(activity);
                activity.helper.execute(0);
                dialog.dismiss();
                if (activity.printEnabled) {
                    new ConfirmDialogB(activity, activity.printWarnListener);
                    return;
                }
                activity.finish();
                return;
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();
                if (activity.printEnabled) {
                    new ConfirmDialogB(activity, activity.printWarnListener);
                    return;
                }
                activity.finish();
                return;
            // Any other button, such as negative, leaves the dialog and the activity as they are.
            default:
                return;
        }
    }

    Activity_payDoc activity;

    PayDocExitClickListener(Activity_payDoc activity) {
        this.activity = activity;
    }
}
