/*
 * Button handler that, when clicks are enabled, disables further clicks, marks the upload as
 * started, closes the upload dialog and reports back to the activity. Otherwise it shows a "please
 * wait, uploading" toast.
 */
package com.cloud.qd.basis.ui.base;

import android.view.View;
import android.widget.Toast;

class UploadClickListener implements View.OnClickListener {
	final BaseActivity activity;
	private final View view;

	UploadClickListener(BaseActivity activity, View v) {
		this.activity = activity;
		this.view = v;
	}

	@Override
	public void onClick(View v) {
		if (activity.clickEnabled) {
			activity.clickEnabled = false;
			activity.uploadStarted = true;

			activity.uploadDialog.dismiss();
			// uploadStarted is true here, so onListener always receives 1 from this path.
			activity.onListener(
					view,
					activity.uploadStarted ? 1 : 0);
		} else {
			Toast.makeText(activity.context,
					"数据正在上传.. 请稍后", Toast.LENGTH_SHORT).show();
		}
	}
}
