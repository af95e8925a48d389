package com.cloud.qd.basis.ui.panelTools;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

  public  class PtypeViewHolder{
	 final AtypeGridAdapter adapter;
		public TextView countView, indexView, tagView;
		private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
		

		public PtypeViewHolder(AtypeGridAdapter ptypeAdapter) {
			adapter = ptypeAdapter;
		}

		/**
		 * Call after the views are assigned; the listener reads countView and tagView tags.
		 */
		public void update() {
			if (layoutListener == null) {
				layoutListener = new PtypeRowLayoutListener(this);
				countView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
					@Override
					public void onViewAttachedToWindow(View v) {
						v.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
					}

					@Override
					public void onViewDetachedFromWindow(View v) {
						v.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
					}
				});
			}
		}
	}
;
