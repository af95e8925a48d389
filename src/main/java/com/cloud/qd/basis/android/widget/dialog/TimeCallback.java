/*
 * Callback that receives a picked time as a formatted string.
 */
package com.cloud.qd.basis.android.widget.dialog;

public interface TimeCallback {
	void OnSetTimeDialog(String time);
}
