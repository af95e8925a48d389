/*
 * Confirm handler for the order upload prompt in BaseActivity.showUploadOrder. It follows the same
 * steps as DocUploadClickListener but carries a DlyNdxOrderEntity. A click dismisses the prompt
 * and runs a new UploadTask2 with the stored position and entity.
 */
package com.cloud.qd.basis.ui.base;

import android.content.DialogInterface;
import android.view.View;

import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;

class OrderUploadClickListener implements android.content.DialogInterface.OnClickListener {
	final BaseActivity activity;
	private final int type;
	private final DlyNdxOrderEntity entity;
	private final View view;

	OrderUploadClickListener(BaseActivity activity2, View view, int position,
			DlyNdxOrderEntity entity) {
		activity = activity2;
		this.view = view;
		this.type = position;
		this.entity = entity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// A new UploadTask2 is created for each click, since an AsyncTask can be executed only
		// once.
		new UploadTask2(activity, view).execute(type, entity);
	}

}
