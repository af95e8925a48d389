/*
 * Keeps the two tab buttons in step with the pager: the selected page's button gets the selected
 * drawable, the other gets the normal one, and the pager is moved to that page with animation.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.support.v4.view.ViewPager;

import com.cloud.qd.R;

class TabPageChangeListener3 implements ViewPager.OnPageChangeListener {
	final Activity_TaskInputDetail activity;

	TabPageChangeListener3(Activity_TaskInputDetail activity) {
		super();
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
		// Page 0 marks the detail button and page 1 marks the header button; any other position
		// changes nothing.
		switch (position) {
		case 0:
			activity.detailTabButton
					.setBackgroundResource(R.drawable.tabbutton_left_selected);
			activity.pager.setCurrentItem(0, true);
			activity.headerTabButton
					.setBackgroundResource(R.drawable.tabbutton_right_normal);

			break;
		case 1:
			activity.headerTabButton
					.setBackgroundResource(R.drawable.tabbutton_left_selected);
			activity.pager.setCurrentItem(1, true);
			activity.detailTabButton
					.setBackgroundResource(R.drawable.tabbutton_right_normal);

			break;

		default:
			break;
		}
	}

}
