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
        // State 2 is ViewPager.SCROLL_STATE_SETTLING. Only that state reports the current page, so
        // idle (0) and dragging (1) never trigger a switch.
        switch (i) {
            case 0 :
            case 1 :
            default:
                return;

            case 2 :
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
