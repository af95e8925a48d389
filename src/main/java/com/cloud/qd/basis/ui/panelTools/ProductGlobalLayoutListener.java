package com.cloud.qd.basis.ui.panelTools;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

class ProductGlobalLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final ProductViewHolder holder;

	ProductGlobalLayoutListener(ProductViewHolder holder) {
		this.holder = holder;
	}

	// Matches the heights of the two cells sharing a row in the two-column grid
	@Override
	public void onGlobalLayout() {
		int position2 = ((Integer) holder.codeText.getTag()).intValue();
		// Only odd positions act, which are the right cells of a row; position 1 pairs with position
		// 0.
		if ((position2 > 0) && (position2 % 2 == 1)) {
			View rightLayout = (View) holder.fullNameText.getTag();
			int rightHeight = rightLayout.getHeight();
			View leftLayout = holder.adapter.gridView
					.getChildAt(position2 - 1
							- holder.adapter.gridView.getFirstVisiblePosition());
			if (leftLayout != null) {
				int height = leftLayout.getHeight();
				// The shorter cell is stretched to the taller height, at full width. Equal
				// heights change nothing, which ends the repeated layout passes.
				if (rightHeight > height)
					leftLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							rightHeight));
				else if (rightHeight < height)
					rightLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							height));
			}
		}
	}
}
