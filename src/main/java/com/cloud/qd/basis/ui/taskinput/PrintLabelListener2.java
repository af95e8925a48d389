/*
 * Answers the upload prompt after a reject document is saved. The positive button starts
 * UploadDataTask2 with argument 0 and keeps it on the activity. Both positive and neutral then
 * show the print prompt with printClickListener if printAfterSave is set, or else finish the
 * activity.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

import com.cloud.view.basis.util.ConfirmDialogB;

/**
 * 退货单保存后“是否上传”：确定上传后离开，取消直接离开；需要打印时先出打印提示
 */
class PrintLabelListener2 implements DialogInterface.OnClickListener {
	final Activity_rejectgoods_input activity;

	PrintLabelListener2(Activity_rejectgoods_input activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			activity.uploadTask = new UploadDataTask2(activity);
			// execute returns at once, so the upload runs while the print prompt is showing or
			// after finish.
			activity.uploadTask.execute(0);
			dialog.dismiss();
			if (activity.printAfterSave) {
				new ConfirmDialogB(activity, activity.printClickListener);
			} else {
				activity.finish();
			}
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			dialog.dismiss();
			if (activity.printAfterSave) {
				new ConfirmDialogB(activity, activity.printClickListener);
			} else {
				activity.finish();
			}
			break;
		}
	}
}
