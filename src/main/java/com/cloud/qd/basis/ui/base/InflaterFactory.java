/*
 * Layout inflater factory that steps in only for the two internal menu item view classes. It
 * creates those views itself and posts a BackgroundRunnable to restyle each one.
 */
package com.cloud.qd.basis.ui.base;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

class InflaterFactory implements LayoutInflater.Factory {
	final BaseActivity activity;

	InflaterFactory(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		View view = null;
		// For every other name, and whenever creation throws, null is returned, so LayoutInflater
		// falls back to its own view creation.
		if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")
				|| name.equalsIgnoreCase("com.android.internal.view.menu.ListMenuItemView")) {
			try {
				view = activity.getLayoutInflater().createView(name, null,
						attrs);
				// The background is set in a later message-loop pass rather than here, so it is
				// applied after inflation of the view has completed.
				new Handler().post(new BackgroundRunnable(this, view));
			} catch (InflateException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return view;
	}
}
