/*
 * Evens out the heights of one report row or header after its first layout pass. It starts from
 * the height of the first (head) text and compares it with each value cell in the row's
 * report_other_layout_l container, then sets the head and every compared cell to the tallest
 * height found. For example, a head of 40 px and cells of 30 and 56 px all end up 56 px tall.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.qd.basis.R;

class HeightSyncListener  implements ViewTreeObserver.OnGlobalLayoutListener { 
	final ReportAdapter adapter;
	LinearLayout layout = null;
	TextView firstHead = null;

    public HeightSyncListener(ReportAdapter adapter, LinearLayout layout, TextView firstHead){
    	this.adapter = adapter;
		this.layout = layout;
		this.firstHead = firstHead;
	}
	@Override 
	public void onGlobalLayout() { 
    @SuppressWarnings("deprecation")
	ViewTreeObserver obs = firstHead.getViewTreeObserver();
    // The listener is removed before any height is set, because setHeight triggers another layout
    // pass that would otherwise call this method again and again.
    obs.removeGlobalOnLayoutListener(this); 
    int hh = firstHead.getHeight(); 
    // The layout passed in must contain report_other_layout_l, with its children in the same order
    // as ids after the first one.
    LinearLayout other = (LinearLayout) layout.findViewById(R.id.report_other_layout_l);
			// Covers only the ids.size()-1 data cells and never the filler cells. The tallest
			// cell, the first one included, sets the height of all of them.
			for(int i=0; i< adapter.ids.size()-1; i++){
				TextView other_text = (TextView)other.getChildAt(i).findViewById(R.id.report_text_layout_value);
				if(hh < other_text.getHeight()) {
					hh = other_text.getHeight();
				}
			}
			firstHead.setHeight(hh);
			for(int i=0; i< adapter.ids.size()-1; i++){
				TextView other_text = (TextView)other.getChildAt(i).findViewById(R.id.report_text_layout_value);
				other_text.setHeight(hh);
			}
	} 
}
