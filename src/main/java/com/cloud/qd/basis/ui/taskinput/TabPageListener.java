/*
 * Keeps the two tab buttons in step with the pager. When page 0 or 1 is selected, that tab gets
 * the selected background and the other gets the default one.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.support.v4.view.ViewPager;

import com.cloud.qd.basis.R;

/**
 * 滑动与选项卡联动 listener 类
 */
class TabPageListener implements ViewPager.OnPageChangeListener {
	final Activity_checkTable outer;

	TabPageListener(Activity_checkTable outer) {
		this.outer = outer;
	}

	/**
	 * Scroll callbacks are left empty, so only a finished page selection changes the tabs.
	 */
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
			outer.firstTabButton
					.setBackgroundResource(R.drawable.bg_check_n_tag_selected);
			outer.viewPager.setCurrentItem(0, true);
			outer.secondTabButton
					.setBackgroundResource(R.drawable.bg_check_n_tag_default);
			break;
		case 1:
			outer.secondTabButton
					.setBackgroundResource(R.drawable.bg_check_n_tag_selected);
			outer.viewPager.setCurrentItem(1, true);
			outer.firstTabButton
					.setBackgroundResource(R.drawable.bg_check_n_tag_default);
			break;
		// Pages beyond the second leave both tabs unchanged.
		default:
			break;
		}
	}

}
