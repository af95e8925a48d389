// Stands in for the device SDK's com.newland.mtype.module.common.lcd.BitmapInfo, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.lcd;

import android.graphics.Bitmap;

public class BitmapInfo {
	private Point startPoint;
	private int width;
	private int height;
	private Bitmap bitmap;

	public Point getStartPoint() {
		return startPoint;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
