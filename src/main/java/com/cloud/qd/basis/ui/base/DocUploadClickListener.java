/*
 * Confirm handler for the document upload prompt in BaseActivity.showUpload. It keeps the view,
 * position and DlyndxEntity given at construction. A click dismisses the prompt and starts a new
 * UploadTask2 with those values.
 */
package com.cloud.qd.basis.ui.base;

import android.content.DialogInterface;
import android.view.View;

import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;

class DocUploadClickListener implements android.content.DialogInterface.OnClickListener {
	final BaseActivity activity;
	private final int type;
	private final DlyndxEntity entity;
	private final View view;

	DocUploadClickListener(BaseActivity activity2, View view, int position,
			DlyndxEntity entity) {
		activity = activity2;
		this.view = view;
		this.type = position;
		this.entity = entity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The prompt is dismissed before the task starts, so the confirmation cannot be clicked a
		// second time.
		dialog.dismiss();
		new UploadTask2(activity, view).execute(type, entity);
	}

}
