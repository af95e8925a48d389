/*
 * Confirm handler for the stock-check upload prompt in BaseActivity.showUploadStock. It follows
 * the same steps as DocUploadClickListener but carries a StockCheckEntity. A click dismisses the
 * prompt and runs a new UploadTask2 with the stored position and entity.
 */
package com.cloud.qd.basis.ui.base;

import android.content.DialogInterface;
import android.view.View;

import com.cloud.qd.basis.datainfo.entity.StockCheckEntity;

class StockUploadClickListener implements android.content.DialogInterface.OnClickListener {
	final BaseActivity activity;
	private final int type;
	private final StockCheckEntity entity;
	private final View view;

	StockUploadClickListener(BaseActivity activity2, View view, int position,
			StockCheckEntity entity) {
		activity = activity2;
		this.view = view;
		this.type = position;
		this.entity = entity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The position becomes the task's first parameter and the entity its second, the same
		// order the other upload listeners use.
		new UploadTask2(activity, view).execute(type, entity);
	}

}
