/*
 * Keeps a delete-mode animation looping on one grid image: each time it ends, it is reset and
 * restarted on the same view, as long as the adapter's modeSet flag is true.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.animation.Animation;
import android.widget.ImageView;

class AnimationLoopListener implements Animation.AnimationListener
{

	final ImageGridAdapter	adapter;
	private final Animation	animation;
	private final ImageView	imageView;

	AnimationLoopListener(ImageGridAdapter adapter, Animation animation, ImageView imageView)
	{
		this.adapter = adapter;
		this.animation = animation;
		this.imageView = imageView;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{

	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// Clearing modeSet through the one-argument setData stops the loop once the current cycle
		// ends.
		if (adapter.modeSet)
		{
			this.animation.reset();
			imageView.startAnimation(this.animation);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}
}
