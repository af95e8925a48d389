/*
 * Keeps the two tab buttons of Activity_sellOrderDetail in step with the ViewPager: the selected
 * page's button gets the bluetop background and the other button gets bluetopnot. Any page other
 * than 0 or 1 changes nothing.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.support.v4.view.ViewPager;

import com.cloud.qd.basis.R;

class PageChangeListener5 implements  ViewPager.OnPageChangeListener {  
	final Activity_sellOrderDetail activity;
	PageChangeListener5 (Activity_sellOrderDetail activity)
	{
		this.activity=activity;
	}
	public void onPageScrollStateChanged(int state) {        
	}   
	public void onPageScrolled(int p1, float p2, int p3) {
	}   
	public void onPageSelected(int page) {
		switch(page)
		{
		case 0:
			activity.firstTabButton.setBackgroundResource(R.drawable.bluetop);
			// The requested page is already the current one, so this call does not select a new
			// page again.
			activity.viewPager.setCurrentItem(0, true);  	
			activity.secondTabButton.setBackgroundResource(R.drawable.bluetopnot);
			break;
		case 1:
			activity.secondTabButton.setBackgroundResource(R.drawable.bluetop);
			activity.viewPager.setCurrentItem(1, true);
			activity.firstTabButton.setBackgroundResource(R.drawable.bluetopnot);
			break;
		}
	}
}
