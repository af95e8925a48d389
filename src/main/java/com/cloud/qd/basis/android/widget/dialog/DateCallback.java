/*
 * Callback that receives a picked date as a formatted string.
 */
package com.cloud.qd.basis.android.widget.dialog;

public interface DateCallback {
	void OnSetDateDialog(String date);
}
