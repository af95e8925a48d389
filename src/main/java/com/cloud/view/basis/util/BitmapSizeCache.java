/*
 * LruCache of bitmaps measured in bytes: sizeOf returns each bitmap's getByteCount, so the
 * cacheSize given to the constructor is a byte budget, not an entry count.
 */
package com.cloud.view.basis.util;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapSizeCache extends LruCache<String, Bitmap> {
	
	final ThumbnailCache owner;
	
	BitmapSizeCache (ThumbnailCache owner, int cacheSize) {
		super(cacheSize);
		this.owner = owner;
	}
	protected int sizeOfBitmap(String key, Bitmap value) {
		return value.getByteCount();
	}
	@Override
	protected int sizeOf(String key, Bitmap value) {
		return sizeOfBitmap(key, value);
	}
	
	
}
