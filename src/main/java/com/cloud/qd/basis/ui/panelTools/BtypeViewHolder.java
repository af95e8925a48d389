package com.cloud.qd.basis.ui.panelTools;

import android.widget.TextView;

public class BtypeViewHolder {
	final BtypeGridAdapter adapter;
	public TextView apView;
	public TextView arView;
	public TextView codeView;
	public TextView indexView;
	public TextView nameView;

	public BtypeViewHolder(BtypeGridAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Call after the views are assigned; the listener reads arView and apView tags on every layout
	 * pass.
	 */
	public void update() {
		apView.getViewTreeObserver().addOnGlobalLayoutListener(
				new BtypeRowLayoutListener(this));
	}
}
