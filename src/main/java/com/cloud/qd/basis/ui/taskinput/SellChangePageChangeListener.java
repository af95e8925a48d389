/*
 * Keeps the sell-change screen's three tabs (info, in and out) matched to the pager page and
 * records the page in detail.pageIndex. For pages 1 and 2 it also recalculates the bill for that
 * page and refreshes the read-only fields. Any other position changes nothing.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.support.v4.view.ViewPager;

class SellChangePageChangeListener implements ViewPager.OnPageChangeListener {
    final Activity_sellChangeDetail detail;
    SellChangePageChangeListener(Activity_sellChangeDetail act){
        detail= act;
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
                detail.tabBtnInfo.setBackgroundResource(R.drawable.bluetab);
                detail.pager.setCurrentItem(0, true);
                // Page 0 records its index but skips the recalculation done for pages 1 and 2.
                detail.pageIndex = 0;
                detail.tabBtnIn.setBackgroundResource(R.drawable.graytab);
                detail.tabBtnOut.setBackgroundResource(R.drawable.graytab);
                break;
            case 1:
                detail.tabBtnInfo.setBackgroundResource(R.drawable.graytab);
                detail.tabBtnIn.setBackgroundResource(R.drawable.bluetab);
                detail.pager.setCurrentItem(1, true);
                // pageIndex is set before calculate, so the totals are computed for the page now
                // shown.
                detail.pageIndex = 1;
                detail.tabBtnOut.setBackgroundResource(R.drawable.graytab);
                detail.dlyndxEntity.calculate(detail.pageIndex);
                detail.entityToUI_readOnly();
                break;
            case 2:
                detail.tabBtnInfo.setBackgroundResource(R.drawable.graytab);
                detail.tabBtnIn.setBackgroundResource(R.drawable.graytab);
                detail.tabBtnOut.setBackgroundResource(R.drawable.bluetab);
                detail.pager.setCurrentItem(2, true);
                detail.pageIndex = 2;
                // Same order as page 1: record the index, recalculate for it, then refresh the
                // read-only view.
                detail.dlyndxEntity.calculate(detail.pageIndex);
                detail.entityToUI_readOnly();
                break;
        }
    }
}
