/*
 * Logger that writes error, info and warn messages to android.util.Log under one fixed tag and
 * drops debug output: both debug overloads do nothing and isDebugEnabled always returns false.
 */
package com.newland.mtype.logging;

import android.util.Log;

/**
 * 安卓日志实现
 */
class AndroidLogger implements Logger {
	private String tag;

	AndroidLogger(String tag) {
		this.tag = tag;
	}

	@Override
	public void debug(String msg) {}

	@Override
	public void debug(String msg, Throwable t) {}

	@Override
	public void error(String msg) {
		Log.e(tag, msg);
	}

	@Override
	public void error(String msg, Throwable t) {
		Log.e(tag, msg, t);
	}

	@Override
	public void info(String msg) {
		Log.i(tag, msg);
	}

	@Override
	public void info(String msg, Throwable t) {
		Log.i(tag, msg, t);
	}

	/**
	 * Callers that check this first skip building debug messages that would be discarded anyway.
	 */
	@Override
	public boolean isDebugEnabled() {
		return false;
	}

	@Override
	public void warn(String msg) {
		Log.w(tag, msg);
	}

	@Override
	public void warn(String msg, Throwable t) {
		Log.w(tag, msg, t);
	}
}
