/*
 * Callback that receives a picked time as a formatted string.
 */
package com.cloud.qd.basis.android.widget;

public interface TimeSetCallback {
	void OnSetTimeDialog(String time);
}
