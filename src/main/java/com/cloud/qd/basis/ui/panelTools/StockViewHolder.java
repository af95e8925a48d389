/*
 * Holds the code, index and name views of a stock row. Its update method builds the
 * StockRowLayoutListener once and links it through an attach-state listener on codeView, so later
 * binds reuse it.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.ViewTreeObserver;
import android.widget.TextView;

public class StockViewHolder {
	final StockGridAdapter adapter;
	public TextView codeView;
	public TextView indexView;
	public TextView nameView;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	public StockViewHolder(StockGridAdapter adapter) {
		this.adapter = adapter;
	}

	public void update() {
		if (layoutListener == null) {
			layoutListener = new StockRowLayoutListener(this);
			codeView.addOnAttachStateChangeListener(new RowListenerAttacher(null, layoutListener));
		}
	}
}
