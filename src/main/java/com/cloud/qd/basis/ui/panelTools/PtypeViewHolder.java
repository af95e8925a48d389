/*
 * Keeps the count, index and tag text views of one row in an AtypeGridAdapter grid. Its update
 * method creates the layout listener once and links it to countView's attach state.
 */
package com.cloud.qd.basis.ui.panelTools;

import android.view.ViewTreeObserver;
import android.widget.TextView;

  public  class PtypeViewHolder{
	 final AtypeGridAdapter adapter;
		public TextView countView, indexView, tagView;
		private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
		

		public PtypeViewHolder(AtypeGridAdapter ptypeAdapter) {
			adapter = ptypeAdapter;
		}

		public void update() {
			if (layoutListener == null) {
				layoutListener = new PtypeRowLayoutListener(this);
				countView.addOnAttachStateChangeListener(new RowListenerAttacher(null, layoutListener));
			}
		}
	}
;
