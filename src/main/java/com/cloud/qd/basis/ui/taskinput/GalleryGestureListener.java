/*
 * A double tap toggles the zoom of the gallery's selected image. A scale rate above 1 returns it
 * to the minimum zoom. Exactly 1 or below zooms to the maximum.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cloud.qd.basis.android.widget.MyImageView;

/**
 * 双击图片：未放大时放大到最大比例，已放大时还原到适合屏幕的大小。
 */
class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener {
	final Activity_GoodsImage activity;

	GalleryGestureListener(Activity_GoodsImage activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		View view = activity.gallery.getSelectedView();
		// A null selection, or any view that is not a MyImageView, is skipped.
		if (view instanceof MyImageView) {
			MyImageView image = (MyImageView) view;
			if (image.getScaleRate() > 1)
				image.zoomTo(image.getMiniZoom());
			else
				image.zoomTo(image.getMaxZoom());
		}
		// Returns true even when nothing was zoomed, so the double tap always counts as handled.
		return true;
	}
}
