/*
 * Starts the camera for a goods photo, but only when external storage is mounted. It creates the
 * temp folder, stores a timestamped target file in activity.tempFile and passes that file's Uri as
 * EXTRA_OUTPUT, so the camera writes the image there.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * 拍照：相机把照片写入 tempFile，结果（请求码 2）由 PickImageResultTask 处理。
 */
class TakePhotoClickListener implements View.OnClickListener {
	final Activity_editGoods activity;

	TakePhotoClickListener(Activity_editGoods activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(activity, "请安装SD卡", Toast.LENGTH_SHORT).show();
			return;
		}
		File dir = new File(Environment.getExternalStorageDirectory().toString() + "/onesunsoft/temp/");
		dir.mkdirs();
		// tempFile is set before the intent starts, because request code 2 is handled by reading
		// it, and each tap replaces it.
		activity.tempFile = new File(dir, "tmp_goods_" + System.currentTimeMillis() + ".jpg");
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.tempFile)), 2);
	}
}
