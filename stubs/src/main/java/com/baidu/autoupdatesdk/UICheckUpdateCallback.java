// Stands in for the Baidu update SDK's com.baidu.autoupdatesdk.UICheckUpdateCallback (the SDK is
// not served by any registry).
package com.baidu.autoupdatesdk;

/**
 * Told when an update check has finished.
 */
public interface UICheckUpdateCallback {
	void onCheckComplete();
}
