/*
 * Animates a vertical slide of a MyImageView frame by frame on its handler, reposting itself until
 * the duration has passed.
 */
package com.cloud.qd.basis.android.widget;

class ImageFlingYRunnable implements Runnable {
	final MyImageView imageView;
	private final float duration;
	private final long startTime;
	private final float speed;

	ImageFlingYRunnable(MyImageView imageView, float vY, long startTime,
			float f) {
		this.imageView = imageView;
		this.duration = vY;
		this.startTime = startTime;
		this.speed = f;
	}

	@Override
	public void run() {
		long now = System.currentTimeMillis();

		float currentMs = Math.min(this.duration, now - this.startTime);
		// Moves only by the gap since the last frame. With speed -1 and duration 200, frames at 80
		// ms and 200 ms move -80 px and then -120 px, for -200 px in total.
		this.imageView.postTranslate(0, this.speed * currentMs - this.imageView.lastYOffset);
		this.imageView.lastYOffset = this.speed * currentMs;

		if (currentMs < this.duration) {
			this.imageView.handler.post(this);

		}
	}
}
