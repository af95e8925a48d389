// Stands in for the Baidu update SDK's com.baidu.autoupdatesdk.BDAutoUpdateSDK (the SDK is not
// served by any registry): a plain stand-in that never finds an update.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Update check: always "no update", reported to the callback on the main thread after the call
 * returns, as a check that has gone over the network would be.
 */
public class BDAutoUpdateSDK {
	public static void uiUpdateAction(Context context, final UICheckUpdateCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCheckComplete();
			}
		});
	}
}
