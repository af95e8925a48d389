/*
 * ListView that passes every touch to both the list and a gesture detector whose listener is built
 * with this view. It also reports the header's horizontal scroll and a cached width equal to the
 * display width minus the width of a first cell.
 */
package com.cloud.qd.basis.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

public class HVListView extends ListView {
    public LinearLayout headerLayout;
    private int screenWidthCache;
    int scrollOffset = 0;
    private GestureDetector.OnGestureListener gestureListener = new HVScrollGestureListener(this);
    private GestureDetector gestureDetector;

    public HVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The list handles the event first, but the result comes only from the detector, and the
        // list's own return value is dropped.
        super.dispatchTouchEvent(motionEvent);
        return gestureDetector.onTouchEvent(motionEvent);
    }

    public int getHeadScrollX() {
        return this.headerLayout.getScrollX();
    }

    /**
     * The first nonzero result is cached and never recomputed. The width subtracted is taken from
     * the first view in the first visible row, or from the header's first child when no row
     * exists; for example a 1080 px display and a 300 px cell give 780. If neither exists, the
     * full display width is cached.
     */
    public int getScreenWidth() {
        int mWidth = this.screenWidthCache;
        if (mWidth != 0) {
            return mWidth;
        }
        Context context = getContext();
        Resources res = context.getResources();
        DisplayMetrics dd = res.getDisplayMetrics();
        mWidth = dd.widthPixels;
        ViewGroup contentView;
        if (getChildAt(0) != null) {
            contentView = (ViewGroup) getChildAt(0);
            mWidth -= contentView.getChildAt(0).getMeasuredWidth();
        } else if (this.headerLayout != null) {
            mWidth -= this.headerLayout.getChildAt(0).getMeasuredWidth();
        }
        this.screenWidthCache = mWidth;
        return mWidth;
    }
}
