/*
 * Called on the LoadTask thread with the loaded bitmap, or null if both loading routes failed,
 * plus its path.
 */
package com.cloud.view.basis.util;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
	public void imageLoaded(Bitmap bmp, String path);
}
