/*
 * Shows a five-page swipeable intro with a row of dots that tracks the current page, then hands
 * off to the splash screen. onCreate checks the "isFirstInGuide" flag in "first_pref" and leaves
 * for SplashActivity if the guide was already shown. It then builds the pages and adapter in
 * initPager and sizes the dot array from those pages in initDots, so initPager must run first.
 */
package com.cloud.qd.basis.ui.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cloud.qd.basis.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {

	private ViewPager	 viewPager;
	private List<View>	 pages;
	private boolean		 firstInGuide;
	private GuidePagerAdapter	 pagerAdapter;
	private ImageView[]	 dots;
	private int	 currentDot;

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		selectDot(index);
	}

	/**
	 * Moves the mark by disabling the dot for page next and re-enabling the old one; out-of-range
	 * or unchanged indexes are ignored. Example: going from page 0 to 2 enables dots[0], disables
	 * dots[2] and sets currentDot to 2.
	 */
	private void selectDot(int next) {
		if (next < 0 || next > pages.size() - 1 || currentDot == next) {
			return;
		}
		dots[next].setEnabled(false);
		dots[currentDot].setEnabled(true);
		currentDot = next;

	}

	private void initDots() {
		LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.dots);
		dots = new ImageView[pages.size()];
		for (int i = 0; i < pages.size(); i++) {
			// Expects the R.id.dots layout to hold at least one ImageView child per page, in page
			// order.
			dots[i] = (ImageView) linearLayout.getChildAt(i);
			dots[i].setEnabled(true);
		}
		currentDot = 0;
		dots[currentDot].setEnabled(false);

	}

	private void initPager() {
		LayoutInflater inflater = LayoutInflater.from(this);
		pages = new ArrayList<View>();
		pages.add(inflater.inflate(R.layout.action_help_1, null));
		pages.add(inflater.inflate(R.layout.action_help_2, null));
		pages.add(inflater.inflate(R.layout.action_help_3, null));
		pages.add(inflater.inflate(R.layout.action_help_4, null));
		pages.add(inflater.inflate(R.layout.action_help_5, null));
		pagerAdapter = new GuidePagerAdapter(pages, this);
		// 初始化ViewPager
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// 设置viewpager的适配器和页面切换监听器
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

	}

	/**
	 * 是否是第一次进入应用
	 */
	public void isFirstIn() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"first_pref", Context.MODE_PRIVATE);
		firstInGuide = sharedPreferences.getBoolean("isFirstInGuide", true);

		// finish() does not end onCreate, so initPager and initDots still run after this redirect.
		if (!firstInGuide) {
			// 不是第一次打开软件，直接跳到splash界面
			Intent splashIntent = new Intent(this, SplashActivity.class);
			startActivity(splashIntent);
			this.finish();

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_guide);
		isFirstIn();
		initPager();
		initDots();
	}

}
