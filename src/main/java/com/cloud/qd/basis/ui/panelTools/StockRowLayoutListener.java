/*
 * On each layout pass, levels a stock row at an odd position with the row just before it, giving
 * the shorter row the taller height. The position and row root are the tags
 * StockGridAdapter.getView set on the holder's code and name views.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.View;

class StockRowLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
	StockRowLayoutListener(StockViewHolder viewholder) {
		holder = viewholder;
	}

	public void onGlobalLayout() {
		int i = ((Integer) holder.codeView.getTag()).intValue();
		if (i > 0 && i % 2 == 1) {
			View view = (View) holder.nameView.getTag();
			int j = view.getHeight();
			// Converts the adapter position to a child index: with first visible position 10 and i
			// = 11, the partner is child 0. A partner scrolled off screen returns null and is
			// skipped.
			View view1 = holder.adapter.gridView.getChildAt(i - 1 - holder.adapter.gridView.getFirstVisiblePosition());
			boolean flag;
			if (view1 != null) {
				flag = true;
			} else {
				flag = false;
			}
			if (flag) {
				int k = view1.getHeight();
				// Equal heights leave both rows unchanged, so once the heights match, later layout
				// passes make no further changes.
				if (j > k) {
					android.widget.AbsListView.LayoutParams layoutparams1 = new android.widget.AbsListView.LayoutParams(
							android.widget.AbsListView.LayoutParams.FILL_PARENT, j);
					view1.setLayoutParams(layoutparams1);
				} else if (j < k) {
					android.widget.AbsListView.LayoutParams layoutparams = new android.widget.AbsListView.LayoutParams(
							android.widget.AbsListView.LayoutParams.FILL_PARENT, k);
					view.setLayoutParams(layoutparams);
				}
			}
		}
	}

	final StockViewHolder holder;
}
