/*
 * Receives the update-check completion callback from the auto-update SDK and closes the About
 * activity's dialog with id 8620.
 */
package com.cloud.qd.basis.ui.settings;

import com.baidu.autoupdatesdk.UICheckUpdateCallback;

// 自定义回调
class AboutUpdateCallback implements UICheckUpdateCallback {

	final ActivityAbout activity;
	AboutUpdateCallback(ActivityAbout activity)
	{
		this.activity=activity;
	}
	@Override
	public void onCheckComplete() {
		activity.dismissMyDialog(8620);
	}

}
