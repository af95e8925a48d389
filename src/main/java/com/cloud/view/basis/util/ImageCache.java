/*
 * Loads bitmaps by path in the background. loadBitmapByPath answers from a map of soft references;
 * on a miss it queues a LoadTask. QueueWorker, started in the constructor, runs the queued tasks
 * one at a time. Each task fills the map and reports through ImageLoadCallback.
 */
package com.cloud.view.basis.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Vector;

public class ImageCache {

	private Context context;
	private QueueWorker loader;
	
	Vector<LoadTask> pendingLoads;
	HashMap<String, SoftReference<Bitmap>> cache;
	
	public ImageCache(Context context) {
		this.context = context;
		
		pendingLoads = new Vector<LoadTask>();
		// The overrides are synchronized because LoadTask threads put while callers get;
		// SoftReference lets the garbage collector drop bitmaps under memory pressure.
		cache = new HashMap<String, SoftReference<Bitmap>>() {
			@Override
			public synchronized SoftReference<Bitmap> get(Object key) {
				return super.get(key);
			}

			@Override
			public synchronized SoftReference<Bitmap> put(String key, SoftReference<Bitmap> value) {
				return super.put(key, value);
			}

			@Override
			public synchronized boolean containsKey(Object key) {
				return super.containsKey(key);
			}

			@Override
			public synchronized SoftReference<Bitmap> remove(Object key) {
				return super.remove(key);
			}
		};
		loader = new QueueWorker(this);
		loader.start();
	}
	
	public void exit() {
		
		if (loader != null) {
			loader.setStop();
			loader = null;
		}
		
	}
	
	public Bitmap loadBitmapByPath(String path, ImageLoadCallback listener) {
		
		SoftReference<Bitmap> ref = cache.get(path);
		if (ref != null) {
			// A reference cleared by the collector yields null here, so the path is loaded again.
			Bitmap bmp = ref.get();
			if (bmp != null) {
				return bmp;
			}
		}
		// Each miss queues a new task even if that path is already pending; null is returned, and
		// the bitmap arrives later through the listener.
		LoadTask lht = new LoadTask(this, path, listener);
		lht.setName(path);
		pendingLoads.addElement(lht);
		
		return null;
	}
}
