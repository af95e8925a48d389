/*
 * Handles clicks on the guide's last-page button: records the guide as shown, then opens the
 * splash screen.
 */
package com.cloud.qd.basis.ui.splash;

import android.view.View;

class GuideButtonListener implements View.OnClickListener {
	final GuidePagerAdapter adapter;

	GuideButtonListener(GuidePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.markGuideShown();
		adapter.gotoSplash();
	}
}
