/*
 * On each global layout, makes an odd-positioned employee row and the row just before it equally
 * tall by raising the shorter one to the taller height.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

/** 
 * @ClassName: RowHeightLayoutListener 
 */
class RowHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EmployeeViewHolder holder;

    RowHeightLayoutListener(EmployeeViewHolder viewHolder) {
        holder = viewHolder;
    }

    public void onGlobalLayout() {
        int position = (Integer) holder.nameText.getTag();
        // Only odd positions act, so each pair is handled once, from its second row: position 3
        // compares itself with position 2.
        if (position > 0 && (position % 2) == 1) {
            View currentView = (View) holder.fullNameText.getTag();
            int currentViewHeight = currentView.getHeight();
            // The neighbour is looked up among the visible children. If it is scrolled off,
            // getChildAt returns null and nothing changes.
            View previousView = holder.adapter.gridView.getChildAt(position - 1 - holder.adapter.gridView.getFirstVisiblePosition());
            if (previousView != null) {
                int previousViewHeight = previousView.getHeight();
                if (currentViewHeight > previousViewHeight) {
                    previousView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, currentViewHeight));
                } else if (currentViewHeight < previousViewHeight) {
                    currentView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, previousViewHeight));
                }
            }
        }
    }
}
