/*
 * Keeps the two tabs in step with the pager. Page 0 highlights the goods tab and greys the info
 * tab, and page 1 does the reverse. Any other position changes nothing.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.support.v4.view.ViewPager;

class SamePricePageChangeListener implements ViewPager.OnPageChangeListener {
    final Activity_samePrice activity;

    SamePricePageChangeListener(Activity_samePrice act) {
        activity = act;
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
                activity.goodsTabButton.setBackgroundResource(R.drawable.bluetab);
                // Setting the pager to the page already selected leaves it there. Calling
                // onPageSelected directly therefore also switches the page.
                activity.pager.setCurrentItem(0, true);
                activity.infoTabButton.setBackgroundResource(R.drawable.graytab);
                break;
            case 1:
                activity.infoTabButton.setBackgroundResource(R.drawable.bluetab);
                activity.pager.setCurrentItem(1, true);
                activity.goodsTabButton.setBackgroundResource(R.drawable.graytab);
                break;
        }

    }

}
