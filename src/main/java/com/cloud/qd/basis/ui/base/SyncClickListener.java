/*
 * Button handler for the upload dialog. The first tap while clicks are enabled starts an
 * UploadTask2 with the activity's source, type and param. A later tap closes the dialog and
 * reports back through onListener. Taps while clicks are disabled only show a "please wait,
 * uploading" toast.
 */
package com.cloud.qd.basis.ui.base;

import android.view.View;
import android.widget.Toast;

class SyncClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final View view;

	SyncClickListener(BaseActivity activity, View v) {
		this.activity = activity;
		this.view = v;
	}

	@Override
	public void onClick(View v) {
		// clickEnabled is cleared on both paths, so further taps only get the toast until other
		// code sets it again.
		if (activity.clickEnabled) {
			if (activity.uploadStarted) {
				activity.clickEnabled = false;
				activity.uploadStarted = true;

				activity.uploadDialog.dismiss();
				// uploadStarted has just been set, so the code passed to onListener is 1.
				activity.onListener(
						view,
						activity.uploadStarted ? 1 : 0);
			} else {
				activity.clickEnabled = false;
				activity.uploadStarted = true;
				new UploadTask2(activity,
						activity.uploadSource).execute(
						Integer
								.valueOf(activity.uploadType),
						activity.uploadParam);
			}
		} else {
			Toast.makeText(activity.context,
					"数据正在上传.. 请稍后", Toast.LENGTH_SHORT).show();
		}
	}
}
