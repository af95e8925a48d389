/*
 * Animates a horizontal slide of a MyImageView frame by frame on its handler, reposting itself
 * until the duration has passed.
 */
package com.cloud.qd.basis.android.widget;

class ImageFlingXRunnable implements Runnable {
	final MyImageView imageView;
	private final float duration;
	private final long startTime;
	private final float speed;

	ImageFlingXRunnable(MyImageView imageView, float vX, long startTime,
			float f) {
		this.imageView = imageView;
		this.duration = vX;
		this.startTime = startTime;
		this.speed = f;
	}

	@Override
	public void run() {
		long now = System.currentTimeMillis();

		float currentMs = Math.min(this.duration, now - this.startTime);
		// Moves only by the gap since the last frame. With speed 1.5 and duration 200, frames at
		// 50 ms and 120 ms move 75 px and then 105 px, for 300 px in total.
		this.imageView.postTranslate(this.speed * currentMs - this.imageView.lastXOffset, 0);
		this.imageView.lastXOffset = this.speed * currentMs;

		if (currentMs < this.duration) {
			this.imageView.handler.post(this);

		}
	}
}
