/*
 * Holds one goods row's views for ProductTypeAdapter and attaches the row's layout listener to the
 * view tree.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

public class ProductViewHolder {
	final ProductTypeAdapter adapter;
	public TextView fullNameText, codeText, typeText, standardText, stockText, serialText, changedText, floatText;
	public ImageView checkImage;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	public ProductViewHolder(ProductTypeAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Call after the views are assigned; the listener reads the codeText and fullNameText tags.
	 */
	public void update() {
		// The listener is created once per holder. It is added to the view tree only while
		// codeText is attached, and no pre-draw listener is used.
		if (layoutListener == null) {
			layoutListener = new ProductGlobalLayoutListener(this);
			codeText.addOnAttachStateChangeListener(new RowListenerAttacher(null, layoutListener));
		}
	}
}
