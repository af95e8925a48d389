package com.cloud.qd.basis.ui.taskinput;

import android.support.v4.view.ViewPager;

import com.cloud.qd.basis.R;

/** 
 * 页面改变时的监听器
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener{
	final  Activity_receiptDoc receiptDoc;

	TabPageChangeListener(final Activity_receiptDoc thisDoc){
		receiptDoc = thisDoc;
	}
	
    @Override
    public void onPageSelected(int position) {   
    	// Page 0 is the info tab and page 1 the goods tab. The selected tab gets the pressed
    	// background and the other is reset; other indexes change nothing.
    	switch (position){
    	case 0:
        	receiptDoc.tabInfoButton.setBackgroundResource(R.drawable.com_icon_topbar_btn_selected_down);
        	receiptDoc.pager.setCurrentItem(0, true);
        	receiptDoc.tabGoodsButton.setBackgroundResource(R.drawable.com_icon_topbar_btn_normal);
        	break;
    	case 1:
        	receiptDoc.tabGoodsButton.setBackgroundResource(R.drawable.com_icon_topbar_btn_selected_down);
        	receiptDoc.pager.setCurrentItem(1, true);
        	receiptDoc.tabInfoButton.setBackgroundResource(R.drawable.com_icon_topbar_btn_normal);
        	break;
    	}
    }   
    @Override
    public void onPageScrolled(int position,float positionOffset, int positionOffsetPixels) {   
    }
    
	@Override
	public void onPageScrollStateChanged(int state) {   
	}   
}
