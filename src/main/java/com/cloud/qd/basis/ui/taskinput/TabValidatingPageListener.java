/*
 * Keeps the detail and pay tab buttons in step with the pager and holds back the pay page until a
 * customer is chosen. Moving to page 1 with an empty customerEdit, which BtypeSelectListener3
 * fills, shows a toast and sends the pager and buttons back to page 0.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.cloud.qd.R;

class TabValidatingPageListener implements ViewPager.OnPageChangeListener

{
	// 有效性判断
	final Activity_sellDetail activity;

	TabValidatingPageListener(Activity_sellDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			activity.tabDetailButton
					.setBackgroundResource(R.drawable.tabbutton_left_selected);

			activity.viewPager.setCurrentItem(0, true);

			activity.tabPayButton
					.setBackgroundResource(R.drawable.tabbutton_right_normal);

			break;
		case 1:
			// Only an empty string is rejected, so text made of spaces counts as filled.
			if (!activity.customerEdit.getText().toString().isEmpty()) {
				activity.tabPayButton
						.setBackgroundResource(R.drawable.tabbutton_left_selected);

				activity.viewPager.setCurrentItem(1, true);

				activity.tabDetailButton
						.setBackgroundResource(R.drawable.tabbutton_right_normal);

			} else {
				Toast.makeText(activity.context, "请选择往来单位", Toast.LENGTH_SHORT).show();
				activity.tabDetailButton
						.setBackgroundResource(R.drawable.tabbutton_left_selected);

				// The return to page 0 repeats case 0, so the buttons match the page shown.
				activity.viewPager.setCurrentItem(0, true);

				activity.tabPayButton
						.setBackgroundResource(R.drawable.tabbutton_right_normal);

			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}
}
