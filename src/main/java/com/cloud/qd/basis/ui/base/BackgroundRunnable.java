/*
 * Posted task that sets the more_bg drawable as one view's background. InflaterFactory posts it
 * for each menu item view it creates.
 */
package com.cloud.qd.basis.ui.base;

import android.view.View;

import com.cloud.qd.basis.R;

class BackgroundRunnable implements Runnable {
	final InflaterFactory owner;
	private final View view;

	BackgroundRunnable(InflaterFactory owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
		view.setBackgroundResource(R.drawable.more_bg);
	}
}
