/*
 * Declares the callback that receives a chosen date as text.
 */
package com.cloud.qd.basis.android.widget;

/**
 * 日期选择
 *
 */
public interface DateDialogListener {
	void OnSetDateDialog(String date);
}
