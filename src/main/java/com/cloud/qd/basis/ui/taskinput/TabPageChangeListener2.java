/*
 * Keeps the header and detail tab buttons in step with the ViewPager: the button for the selected
 * page gets intab_down and the other gets intab_up.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.support.v4.view.ViewPager;

import com.cloud.qd.basis.R;

/**
 *退货单表头/表身页面切换，标签按钮随页面变化
 */
class TabPageChangeListener2 implements ViewPager.OnPageChangeListener {
	
	final Activity_rejectgoods_input activity;
	
	TabPageChangeListener2(Activity_rejectgoods_input activity){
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
			activity.headerTabButton.setBackgroundResource(R.drawable.intab_down);
			// The pager is already on this page when this runs, so this call only asks again for
			// the current item.
			activity.pager.setCurrentItem(0, true);
			activity.detailTabButton.setBackgroundResource(R.drawable.intab_up);
			break;
		case 1:
			activity.detailTabButton.setBackgroundResource(R.drawable.intab_down);
			activity.pager.setCurrentItem(1, true);
			activity.headerTabButton.setBackgroundResource(R.drawable.intab_up);
			break;
		// Positions above 1 leave both buttons as they are.
		default : 
			break;
		}
	}
}
