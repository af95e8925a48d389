package com.cloud.qd.basis.ui.panelTools;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a panel row's pre-draw and layout listeners on the view tree only while the row is
 * attached: a new search puts a new adapter on the same grid, and the old rows' listeners leave
 * with their rows. Either listener may be null.
 */
class RowListenerAttacher implements View.OnAttachStateChangeListener {
	private final ViewTreeObserver.OnPreDrawListener preDrawListener;
	private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	RowListenerAttacher(ViewTreeObserver.OnPreDrawListener preDrawListener,
			ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
		this.preDrawListener = preDrawListener;
		this.layoutListener = layoutListener;
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		if (preDrawListener != null)
			v.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
		if (layoutListener != null)
			v.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		if (preDrawListener != null)
			v.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
		if (layoutListener != null)
			v.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
	}
}
