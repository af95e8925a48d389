/*
 * Holds one employee row's text views and, through update, the pre-draw and global-layout
 * listeners that even out the heights of paired rows.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.ViewTreeObserver;
import android.widget.TextView;

public class EmployeeViewHolder {
    final EmployeeAdapter adapter;
    public TextView numberText;
    public TextView nameText;
    public TextView codeText;
    public TextView fullNameText;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public EmployeeViewHolder(EmployeeAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public void update() {
        // layoutListener doubles as a guard, so the two listeners are created and registered
        // through an attach-state listener on fullNameText just once per holder.
        if (layoutListener == null) {
            /** 在绘制页面之前 **/
            preDrawListener = new RowHeightPreDrawListener(this);
            /** 当页面的视图发生改变时 **/
            layoutListener = new RowHeightLayoutListener(this);
            fullNameText.addOnAttachStateChangeListener(new RowListenerAttacher(preDrawListener, layoutListener));
        }
    }
}
