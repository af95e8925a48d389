package com.cloud.qd.basis.ui.panelTools;

import android.widget.ImageView;
import android.widget.TextView;

public class ProductViewHolder {
	final ProductTypeAdapter adapter;
	public TextView fullNameText, codeText, typeText, standardText, stockText, serialText, changedText, floatText;
	public ImageView checkImage;

	public ProductViewHolder(ProductTypeAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Call after the views are assigned; the listener reads the codeText and fullNameText tags.
	 */
	public void update() {
		codeText.getViewTreeObserver().addOnGlobalLayoutListener(new ProductGlobalLayoutListener(this));
	}
}
