/*
 * Dismiss handler for the upload dialog. It records the outcome in dismissResult: 1 when there is
 * no task or the task has finished, and -1 when the task was cancelled, either earlier or by this
 * handler.
 */
package com.cloud.qd.basis.ui.base;

import android.content.DialogInterface;
import android.os.AsyncTask;

class TaskDismissListener implements DialogInterface.OnDismissListener {
	final BaseActivity activity;

	TaskDismissListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		// 1: no task or task finished, -1: task cancelled
		if (activity.uploadTask == null) {
			activity.dismissResult = 1;
		} else if (activity.uploadTask.getStatus() == AsyncTask.Status.FINISHED) {
			activity.dismissResult = 1;
		} else if (activity.uploadTask.isCancelled()) {
			activity.dismissResult = -1;
		} else {
			// A still-running task is cancelled with interruption allowed, so its onPostExecute
			// will not run.
			activity.uploadTask.cancel(true);
			activity.dismissResult = -1;
		}

	}

}
