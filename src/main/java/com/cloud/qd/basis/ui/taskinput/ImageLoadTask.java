/*
 * Shows a blocking progress dialog while stepping through the activity's image entries, then hands
 * the list to the grid adapter. doInBackground also creates the activity's ThumbnailCache with the
 * activity's handler and ensures imageEntities is not null. As the ImageLoadCallback, the task
 * stores a drawable per key in activity.imageCache. The dialog made in onPreExecute is updated by
 * onProgressUpdate and dismissed in onPostExecute.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.cloud.qd.basis.datainfo.entity.PtypeImageEntity;
import com.cloud.view.basis.util.ImageLoadCallback;
import com.cloud.view.basis.util.ThumbnailCache;

import java.util.ArrayList;

class ImageLoadTask extends AsyncTask<Object, Object, Object> implements
		ImageLoadCallback
{
	final Activity_editGoods activity;
	ProgressDialog progressDialog;

	ImageLoadTask(Activity_editGoods activity)
	{
		this.activity = activity;
	}

	private boolean	ready	= true;

	private int		index	= 0;

	@Override
	protected Object doInBackground(Object... params)
	{
		publishProgress(0, "开始加载数据...");
		activity.thumbnailCache = new ThumbnailCache(activity.getApplicationContext(),
				activity.handler);
		if (activity.imageEntities == null)
		{
			activity.imageEntities = new ArrayList<PtypeImageEntity>();
		}

		while (index < activity.imageEntities.size())
		{
			PtypeImageEntity entity = activity.imageEntities.get(index);
			String img = entity.getFilePath();
			int isUpload = entity.getIsUpload();
			int isDownload = entity.getIsDownload();

			// 显示进度条进度
			publishProgress(
					(int) (((double) index / (double) activity.imageEntities.size()) * 100d),
					"正在加载第" + (index + 1) + "条数据...");
			index++;
			try
			{
				// Each entry takes at least 200 ms, so 10 entries keep the dialog up for about two
				// seconds.
				Thread.sleep(200);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		publishProgress(100, "数据加载完毕...");
		return null;
	}

	@Override
	public void imageLoaded(Bitmap bitmap, String key)
	{
		// A null bitmap caches the default thumbnail under the key, so the key still maps to a
		// drawable.
		if (bitmap == null)
		{
			BitmapDrawable defaultDrawable = (BitmapDrawable) activity.getResources()
					.getDrawable(R.drawable.ic_thumbnail_default);
			activity.imageCache.put(key, defaultDrawable);
		}
		else
		{
			BitmapDrawable drawable = new BitmapDrawable(bitmap);

			activity.imageCache.put(key, drawable);
		}
		// Also advances index, the same counter the doInBackground loop steps through.
		ready = true;
		index++;// 加载完一项
	}

	@Override
	protected void onPostExecute(Object result)
	{
		progressDialog.dismiss();

		// The one-argument setData also returns the grid to normal mode.
		if (activity.imageGridAdapter != null)
			activity.imageGridAdapter.setData(activity.imageEntities);
	}

	@Override
	protected void onPreExecute()
	{
		index = 0;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("提示:");
		progressDialog.setMessage("准备加载数据,请稍后...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object... values)
	{
		super.onProgressUpdate(values);
		if (progressDialog != null)
		{
			progressDialog.setProgress((Integer) values[0]);
			progressDialog.setMessage(values[1].toString());
		}
	}
}
