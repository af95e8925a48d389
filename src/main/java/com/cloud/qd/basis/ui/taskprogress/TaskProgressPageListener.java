package com.cloud.qd.basis.ui.taskprogress;

import android.support.v4.view.ViewPager;

/**
 * 数据上传下载 翻页监听器 
 *
 */
class TaskProgressPageListener implements ViewPager.OnPageChangeListener {
    
    final Activity_TaskProgress activity;

    TaskProgressPageListener(Activity_TaskProgress taskProgress) {
        activity = taskProgress;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // Only settling reports the current page, so idle and dragging never trigger a switch.
        switch (i) {
            case ViewPager.SCROLL_STATE_IDLE :
            case ViewPager.SCROLL_STATE_DRAGGING :
            default:
                return;

            case ViewPager.SCROLL_STATE_SETTLING :
                activity.highlightTab(activity.viewPager.getCurrentItem());
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
        // do nothing
    }

    @Override
    public void onPageSelected(int i) {
        // do nothing
    }
}
