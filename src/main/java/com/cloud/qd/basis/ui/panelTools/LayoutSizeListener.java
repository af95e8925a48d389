/*
 * One-shot layout listener that stores the panel view's measured height and width on the panel; it
 * unregisters itself first, so later layouts leave them unchanged.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.ViewTreeObserver;

class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PanelManager panel;

    LayoutSizeListener(PanelManager panel) {
        this.panel = panel;
    }

    @Override
    public void onGlobalLayout() {
        panel.panelView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // 取得面板真实高度和宽度
        panel.height = panel.panelView.getMeasuredHeight();
        panel.width = panel.panelView.getMeasuredWidth();
    }
}
