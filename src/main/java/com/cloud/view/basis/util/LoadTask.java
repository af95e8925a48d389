/*
 * Thread that loads one path's bitmap for ImageCache. It first tries bytes from
 * GraphicUtils.decodeBitmap, then falls back to GraphicUtils.getBitmapFromFile. It caches any
 * result as a soft reference and always calls the callback.
 */
package com.cloud.view.basis.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.lang.ref.SoftReference;

class LoadTask extends Thread {
	
	final ImageCache cache;
	private String path;
	private ImageLoadCallback callback;
	/**
	 * Set by QueueWorker before start, so the thread is never started twice.
	 */
	public boolean started = false;
	
	public LoadTask(ImageCache cache, String path, ImageLoadCallback callback) {
		this.cache = cache;
		this.path = path;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		
		Bitmap bitmap = null;
		byte[] data = GraphicUtils.decodeBitmap(path);
		if(data!=null&&data.length>0){
			bitmap = BitmapFactory.decodeByteArray(GraphicUtils.decodeBitmap(path), 0, GraphicUtils.decodeBitmap(path).length);
			cache.cache.put(path, new SoftReference<Bitmap>(bitmap));
		}else{
			File file = new File(path);
			Bitmap bmp = GraphicUtils.getBitmapFromFile(file, 50, 50);
			if (bmp != null) {
				cache.cache.put(path, new SoftReference<Bitmap>(bmp));
				bitmap = bmp;
			}			
		}
		// An empty name tells QueueWorker that this task is done and can be removed from the
		// queue.
		setName("");
		callback.imageLoaded(bitmap, path);
	}
	
}
