/*
 * Supplies prebuilt guide pages to a ViewPager and performs the final hand-off, which marks the
 * guide as shown and starts SplashActivity from the hosting activity. Pages are added and removed
 * as the pager asks, and each page view is itself the item key.
 */
package com.cloud.qd.basis.ui.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.cloud.qd.basis.R;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

	private List<View>	pages;
	private Activity	activity;


	public GuidePagerAdapter(List<View> pages, Activity activity) {
		this.pages = pages;
		this.activity = activity;
	}

	final void markGuideShown() {
		SharedPreferences preferences = activity.getSharedPreferences(
				"first_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstInGuide", false);
		// commit() writes synchronously, so the flag is stored before gotoSplash finishes the
		// activity; GuideActivity reads this same key to skip the guide.
		editor.commit();
	}
	final void gotoSplash () {
		Intent splashIntent = new Intent(activity, SplashActivity.class);
		activity.startActivity(splashIntent);
		activity.finish();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		// The start button exists only on the last page, and it is found through the container,
		// which already holds that page after addView.
		if (position == pages.size() - 1) {
			Button startButton = (Button) container
					.findViewById(R.id.btn_stepToApp);
			startButton.setOnClickListener(new GuideButtonListener(this));
		}
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check is enough because instantiateItem returns the page view itself.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
