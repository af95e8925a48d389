/*
 * Handles the save prompt of the task-input detail screen. The positive button starts an
 * UploadDataTask3, kept in stateHolder and run with argument 0; the neutral button skips it. With
 * either button the dialog closes, then openNextAfterSave decides between showing a ConfirmDialogB
 * with onFinishListener and finishing the activity. Other buttons do nothing.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

import com.cloud.view.basis.util.ConfirmDialogB;

class DetailDialogListener implements DialogInterface.OnClickListener {
    final Activity_TaskInputDetail activity;

    DetailDialogListener(Activity_TaskInputDetail activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            activity.stateHolder = new UploadDataTask3(activity);
            activity.stateHolder.execute(0);
            dialog.dismiss();
            if (activity.openNextAfterSave) {
                new ConfirmDialogB(activity, activity.onFinishListener);
            } else {
                activity.finish();
            }
            break;
        case DialogInterface.BUTTON_NEUTRAL:
            dialog.dismiss();
            if (activity.openNextAfterSave) {
                new ConfirmDialogB(activity, activity.onFinishListener);
            } else {
                activity.finish();
            }
            break;
        }
    }
}
