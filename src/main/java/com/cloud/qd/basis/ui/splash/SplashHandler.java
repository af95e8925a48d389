/*
 * Routes delayed splash messages: what 1000 chooses main or login through isGoMainActivity, what
 * 1001 opens the guide, and other values are ignored.
 */
package com.cloud.qd.basis.ui.splash;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			if (activity.isGoMainActivity()) {
				activity.gotoMain();
			} else {
				activity.gotoLogin();
			}
			break;
		case 1001:
			activity.gotoGuide();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
