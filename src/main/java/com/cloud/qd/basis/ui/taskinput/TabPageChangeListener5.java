/*
 * Keeps the two tab buttons in step with the pager. When page 0 or 1 becomes selected, the
 * matching button gets the selected background and the other gets the unselected one. The scroll
 * callbacks are left empty.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.support.v4.view.ViewPager;

import com.cloud.qd.basis.R;

class TabPageChangeListener5 implements ViewPager.OnPageChangeListener {

    final Activity_TaskInputOrderDetail detail;

    TabPageChangeListener5(final Activity_TaskInputOrderDetail taskInputOrderDetail) {
        this.detail = taskInputOrderDetail;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 滑动状态改变

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 滑动进行时
    }

    @Override
    public void onPageSelected(int page) {
        // Pages beyond 1 fall through with no change. Both cases use the selected-left drawable
        // for whichever button is active.
        switch (page) {
            case 0:
                detail.tabOneButton.setBackgroundResource(R.drawable.navbar_selected_left);
                detail.pager.setCurrentItem(0, true);
                detail.tabTwoButton.setBackgroundResource(R.drawable.navbar_unselected_right);
                break;
            case 1:
                detail.tabTwoButton.setBackgroundResource(R.drawable.navbar_selected_left);
                detail.pager.setCurrentItem(1, true);
                detail.tabOneButton.setBackgroundResource(R.drawable.navbar_unselected_right);
                break;
        }
    }
}
