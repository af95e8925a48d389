package com.cloud.qd.basis.ui.panelTools;

import android.widget.TextView;

  public  class PtypeViewHolder{
	 final AtypeGridAdapter adapter;
		public TextView countView, indexView, tagView;
		

		public PtypeViewHolder(AtypeGridAdapter ptypeAdapter) {
			adapter = ptypeAdapter;
		}

		/**
		 * Call after the views are assigned; the listener reads countView and tagView tags.
		 */
		public void update() {
			countView.getViewTreeObserver().addOnGlobalLayoutListener(
					new PtypeRowLayoutListener(this));
		}
	}
;
