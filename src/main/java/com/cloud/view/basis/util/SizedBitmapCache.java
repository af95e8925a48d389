/*
 * The same byte-measured LruCache as BitmapSizeCache: sizeOf counts getByteCount, so maxSize is a
 * byte budget. This one backs the version-keyed ThumbnailCache constructor.
 */
package com.cloud.view.basis.util;

import android.graphics.Bitmap;
import android.util.LruCache;

class SizedBitmapCache extends LruCache<String, Bitmap> {
	protected int sizeOfBitmap(String key, Bitmap value) {
		return value.getByteCount();
	}
	
	final ThumbnailCache owner;
	
	SizedBitmapCache(ThumbnailCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}
	@Override
	protected int sizeOf(String key, Bitmap value) {
		return sizeOfBitmap(key, value);
	}
	
}
