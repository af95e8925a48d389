/*
 * Before each draw, evens out the heights of an odd-positioned employee row and the row before it,
 * making the same check as the global-layout listener.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

/** 
 * @ClassName: RowHeightPreDrawListener 
 */
class RowHeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final EmployeeViewHolder holder;

    RowHeightPreDrawListener(EmployeeViewHolder viewHolder) {
        holder = viewHolder;
    }

    public boolean onPreDraw() {
        /** 当前已成功加载的项**/ 
        int position = (Integer) holder.nameText.getTag();
        if (position > 0 && (position % 2) == 1) {
            View currentView = (View) holder.fullNameText.getTag();
            int currentViewHeight = currentView.getHeight();
            // getChildAt indexes visible children, so the adapter position is counted from the
            // first visible position.
            View previousView = holder.adapter.gridView.getChildAt(position - 1 - holder.adapter.gridView.getFirstVisiblePosition());
            if (previousView != null) {
                int previousViewHeight = previousView.getHeight();
                // Only the shorter view is given new layout params with the taller height. For
                // example, heights 80 and 120 make both 120; equal heights change nothing.
                if (currentViewHeight > previousViewHeight) {
                    previousView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, currentViewHeight));
                } else if (currentViewHeight < previousViewHeight) {
                    currentView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, previousViewHeight));
                }
            }
        }
        /** 返回该值，则加载加完后，绘制页面。 **/ 
        return true;
    }
}
