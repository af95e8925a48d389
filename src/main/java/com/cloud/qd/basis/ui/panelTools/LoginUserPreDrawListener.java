package com.cloud.qd.basis.ui.panelTools;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

class LoginUserPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final LoginUserViewHolder holder;

	LoginUserPreDrawListener(LoginUserViewHolder holder) {
		this.holder = holder;
	}

	// Matches the heights of the two cells sharing a row in the two-column grid
	@Override
	public boolean onPreDraw() {
		int position2 = ((Integer) holder.numberText.getTag()).intValue();
		// Only odd positions act, which are the right cells of a row; the left cell is the child
		// just before it, counted from the first visible position.
		if ((position2 > 0) && (position2 % 2 == 1)) {
			View rightLayout = (View) holder.nameText.getTag();
			int rightHeight = rightLayout.getHeight();
			View leftLayout = holder.adapter.gridView
					.getChildAt(position2 - 1 - holder.adapter.gridView.getFirstVisiblePosition());
			if (leftLayout != null) {
				int height = leftLayout.getHeight();
				// The shorter cell takes the taller height, at full width; equal heights are
				// left alone.
				if (rightHeight > height)
					leftLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							rightHeight));
				else if (rightHeight < height)
					rightLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							height));
			}
		}
		// Returning true lets the current draw proceed; a changed height applies on the next
		// layout pass.
		return true;
	}
}
