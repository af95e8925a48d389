/*
 * Turns a picked or captured photo into a new goods image record off the main thread.
 * doInBackground chooses the source path by request code, decodes the file twice, first for bounds
 * and then downsampled toward 800×800, writes a JPEG at quality 80 into the external temp folder
 * and builds the entity. onPostExecute runs on the UI thread, appends the entity to imageEntities
 * and refreshes the grid; a null result gives a toast.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.cloud.qd.basis.datainfo.GuidZG;
import com.cloud.qd.basis.datainfo.entity.PtypeImageEntity;
import com.cloud.view.basis.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把相册（请求码 1）或相机（请求码 2）返回的图片缩小后另存为 JPEG，作为一张未上传的商品图片加入列表。
 * params[0] 为请求码，params[1] 为返回的 Intent。
 */
class PickImageResultTask extends AsyncTask<Object, Object, Object> {
	final Activity_editGoods activity;

	PickImageResultTask(Activity_editGoods activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		int requestCode = (Integer) params[0];
		Intent data = (Intent) params[1];
		try {
			// Any request code other than 1 reads activity.tempFile, so TakePhotoClickListener
			// must have set it before the camera returns.
			String path = requestCode == 1 ? activity.getImgAbsPath(data) : activity.tempFile.getAbsolutePath();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, only the image size is filled in and no pixels are
			// loaded.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = activity.calculateInSampleSize(options, 800, 800);
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			// A null bitmap means the file could not be decoded, and the null result ends in the
			// failure toast.
			if (bitmap == null)
				return null;
			File dir = new File(Environment.getExternalStorageDirectory().toString() + "/onesunsoft/temp/");
			dir.mkdirs();
			// The millisecond timestamp keeps file names apart between picks.
			File file = new File(dir, "goods_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			bitmap.recycle();
			PtypeImageEntity image = new PtypeImageEntity();
			image.setPtypeid(activity.goodsEntity.getPtypeid());
			image.setFileUid(new GuidZG());
			image.setFileName(file.getName());
			image.setFilePath(file.getAbsolutePath());
			image.setFileSize(file.length());
			image.setFileType(1);
			image.setCreatedOn(DateUtil.getDate("yyyy-MM-dd HH:mm:ss"));
			image.setIsUpload(0);
			image.setIsDownload(1);
			image.setIsDeleted(0);
			return image;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (result == null) {
			Toast.makeText(activity, "照片获取失败！", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.imageEntities.add((PtypeImageEntity) result);
		activity.imageGridAdapter.setData(activity.imageEntities);
	}
}
