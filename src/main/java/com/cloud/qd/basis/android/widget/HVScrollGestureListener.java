/*
 * Scrolls the list header and every visible row sideways together with a horizontal drag, so all
 * columns stay aligned; flings are ignored.
 */
package com.cloud.qd.basis.android.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 左右滑动监听
 *
 */
class HVScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HVListView hvListView;

	HVScrollGestureListener(HVListView hvListView) {
		this.hvListView = hvListView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		synchronized (hvListView) {
			int diff = (int) distanceX;

			int offset = hvListView.headerLayout.getScrollX();
			int maxWidth = hvListView.getWidth();

			// 限制滚动范围不超出左右边界
			int delta = diff + offset < 0 ? 0 : diff;
			// Clamps the step to the edges. With screen width 400, total width 1000 and offset
			// 500, a step of 200 is cut to 1000-400-500 = 100. A step that would pass the left
			// edge becomes 0.
			if (diff + offset + hvListView.getScreenWidth() > maxWidth)
				delta = maxWidth - hvListView.getScreenWidth() - offset;

			hvListView.scrollOffset += delta;
			int childCount = hvListView.getChildCount();
			for (int i = 0; i < childCount; i++) {
				ViewGroup rowView = (ViewGroup) hvListView.getChildAt(i);
				// Each row must be a ViewGroup whose second child is the horizontally scrolled
				// part; that child is moved to the shared scrollOffset.
				View hscrollView = rowView.getChildAt(1);

				if (hscrollView.getScrollX() != hvListView.scrollOffset) {
					hscrollView.scrollTo(hvListView.scrollOffset, 0);
				}
			}
			hvListView.headerLayout.scrollBy(delta, 0);
		}
		hvListView.requestLayout();
		return true;
	}
}
