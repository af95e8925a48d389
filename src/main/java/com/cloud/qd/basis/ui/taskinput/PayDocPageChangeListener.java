/*
 * Keeps the payment document's two tab buttons in step with the ViewPager. Selecting page 0 or 1
 * gives that tab the solid background and the other tab the line background.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.support.v4.view.ViewPager;

import com.cloud.qd.basis.R;

// 付款单页签切换监听
class PayDocPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Scroll state and scroll offsets are not used; only the final page selection updates the
     * tabs.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 are handled; any other position leaves both buttons unchanged.
        switch (position) {
            case 0:
                activity.tabOneButton.setBackgroundResource(R.drawable.ic_tab_table_solid);
                // When onPageSelected fires, the pager already reports this page, so this call
                // keeps the selection rather than moving it elsewhere.
                activity.pager.setCurrentItem(0, true);
                activity.tabTwoButton.setBackgroundResource(R.drawable.ic_tab_print_line);
                return;
            case 1:
                activity.tabTwoButton.setBackgroundResource(R.drawable.ic_tab_table_solid);
                activity.pager.setCurrentItem(1, true);
                activity.tabOneButton.setBackgroundResource(R.drawable.ic_tab_print_line);
                return;
            default:
                return;
        }
    }

    Activity_payDoc activity;

    PayDocPageChangeListener(Activity_payDoc activity) {
        this.activity = activity;
    }
}
