/*
 * Horizontal scroll view that never intercepts touch events, so each touch sequence goes to the
 * child under the finger, and the view scrolls only from events that reach its own onTouchEvent.
 */
package com.cloud.qd.basis.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 自定义Scroller
 * 将onInterceptTouchEvent（）方法默认返回false(不拦截事件，将事件序列交给子控件)
 */
public class MyScrollView extends HorizontalScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {//是否拦截事件序列分发
		return false;
	}
}
