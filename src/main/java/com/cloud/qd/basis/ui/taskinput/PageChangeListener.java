/*
 * Keeps the two tab buttons of Activity_rejectgoods_sell in step with its view pager. Selecting
 * page 0 or 1 gives that tab the selected background and the other tab the normal one.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.support.v4.view.ViewPager;

/**
 *页面切换
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	final Activity_rejectgoods_sell activity;
	
	PageChangeListener(Activity_rejectgoods_sell activity){
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			activity.tabButtonOne.setBackgroundResource(R.drawable.tab_selected);    
		    // Also moves the pager to this page with smooth scrolling. Positions other than 0 and
		    // 1 change nothing.
		    activity.viewPager.setCurrentItem(0, true);    
		    activity.tabButtonTwo.setBackgroundResource(R.drawable.tab_normal);
			break;
		case 1:
			activity.tabButtonTwo.setBackgroundResource(R.drawable.tab_selected);    
		    activity.viewPager.setCurrentItem(1, true);    
		    activity.tabButtonOne.setBackgroundResource(R.drawable.tab_normal);
			break;
		default : 
			break;
		}
		
	}
	
}
