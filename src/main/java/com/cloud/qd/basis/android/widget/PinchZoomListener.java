/*
 * Gives two-finger pinch zoom to the image selected in a PicGallery. Touch down records the
 * image's current scale. The first two-finger move records the finger distance, and each later
 * move zooms to that scale times the ratio of the distances. It returns false, so the touch goes
 * on to other handlers.
 */
package com.cloud.qd.basis.android.widget;

import android.view.MotionEvent;
import android.view.View;

class PinchZoomListener implements View.OnTouchListener {

	final PicGallery gallery;
	float startDistance;
	float startScale;
	
	PinchZoomListener(PicGallery g) {
		this.gallery = g;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View currentView = gallery.getSelectedView();
		if (currentView instanceof MyImageView) {
			gallery.currentImage = (MyImageView)currentView;			
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				// A zero distance marks that the next two-finger move must set the baseline.
				startDistance = 0;
				startScale = gallery.currentImage.getScale();
			}
			if(event.getAction() == MotionEvent.ACTION_MOVE
					&& event.getPointerCount() == 2){
				// Distance between two points.
				float x = event.getX(0) - event.getX(1);
				float y = event.getY(0) - event.getY(1);
				float curDistance = (float)Math.sqrt(x * x + y * y);
				// Start distance 100, current distance 150 and start scale 2 zoom to 3.
				if(startDistance == 0){
					startDistance = curDistance;
				} else {
					// x plus the second finger's x equals the first finger's x, so the zoom
					// centres on pointer 0.
					gallery.currentImage.zoomToPoint(startScale * (curDistance / startDistance),
							x + event.getX(1), y + event.getY(1));
				}
			}
		}
		return false;
	}
	
}
