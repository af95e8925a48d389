/*
 * Holds the text views of one Btype grid row, plus a layout listener built on first use that keeps
 * paired rows at equal height.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.ViewTreeObserver;
import android.widget.TextView;

public class BtypeViewHolder {
	final BtypeGridAdapter adapter;
	public TextView apView;
	public TextView arView;
	public TextView codeView;
	public TextView indexView;
	public TextView nameView;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	public BtypeViewHolder(BtypeGridAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Builds the listener once and hooks it to apView's attach state. If the view is already in a
	 * window, it also registers the listener directly, removing it first so the observer holds it
	 * only once.
	 */
	public void update() {
		if (layoutListener == null) {
			layoutListener = new BtypeRowLayoutListener(this);
			apView.addOnAttachStateChangeListener(new RowListenerAttacher(null, layoutListener));
		}
		if (apView.getWindowToken() != null) {
			apView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
			apView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		}
	}
}
