/*
 * Decodes params[0] as a file path, or fetches it over the network when it starts with "http". A
 * bitmap that decodes is stored in the cache under that same string.
 */
package com.cloud.view.basis.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 读入一张本地图片（或 http 地址的服务器图片）放进 ThumbnailCache 的内存缓存，完成后发消息 0 让界面刷新
 */
class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

	final ThumbnailCache cache;

	ImageLoadTask(ThumbnailCache cache) {
		this.cache = cache;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmap = null;
		if (!params[0].startsWith("http")) {
			bitmap = BitmapFactory.decodeFile(params[0]);
		} else {
			try {
				InputStream in = new URL(params[0]).openStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (bitmap != null) {
			cache.addBitmapToMemoryCache(params[0], bitmap);
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// The task removes itself from the cache's tasks whether or not decoding worked. Message 0
		// is sent only when a bitmap arrived and a handler is set.
		cache.tasks.remove(this);
		if (bitmap != null && cache.handler != null) {
			cache.handler.sendEmptyMessage(0);
		}
	}
}
