/*
 * Opens the system image picker restricted to images on external storage.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 从相册选图，结果（请求码 1）由 PickImageResultTask 处理。
 */
class AddImageClickListener implements View.OnClickListener {
	final Activity_editGoods activity;

	AddImageClickListener(Activity_editGoods activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Request code 1 is what the activity's result handling must match to process the chosen
		// picture.
		activity.startActivityForResult(intent, 1);
	}
}
