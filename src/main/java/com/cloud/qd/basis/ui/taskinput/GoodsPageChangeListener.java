/*
 * Keeps the goods screen's two tab buttons in step with the pager: selecting a page highlights its
 * button and resets the other one.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.support.v4.view.ViewPager;

import com.cloud.qd.basis.R;

class GoodsPageChangeListener implements ViewPager.OnPageChangeListener {
	final Activity_editGoods activity;
	GoodsPageChangeListener(Activity_editGoods activity){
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
        	activity.infoTabButton.setBackgroundResource(R.drawable.primary_button);
        	activity.imageTabButton.setBackgroundResource(R.drawable.normal_button);
			// Setting both focus flags lets the name field take focus again, including by touch,
			// while the category field stays unfocusable.
			activity.goodsNameEdit.setFocusable(true);
			activity.goodsNameEdit.setFocusableInTouchMode(true);
			activity.categoryEdit.setFocusable(false);
			break;

        case 1:
        	activity.imageTabButton.setBackgroundResource(R.drawable.primary_button);
        	activity.infoTabButton.setBackgroundResource(R.drawable.normal_button);    
        	
        	// Page 1 clears dataLoaded and rebinds imageEntities to the grid adapter; when the
        	// adapter is null, only the flag changes.
        	activity.dataLoaded = false;
        	if(activity.imageGridAdapter!=null) activity.imageGridAdapter.setData(activity.imageEntities);        	
        	break;			
        	
		}

	}

}
