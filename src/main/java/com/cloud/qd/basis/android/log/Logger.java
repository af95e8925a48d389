/*
 * Static wrappers around android.util.Log that write every message under the single tag "qd".
 */
package com.cloud.qd.basis.android.log;

import android.util.Log;

/**
 * 日志输出，统一使用一个标签
 */
public class Logger {

	private static final String TAG = "qd";

	public static void v(String msg) {
		// String.valueOf writes a null message as the text "null", so callers may pass null.
		Log.v(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, String.valueOf(msg), tr);
	}
}
