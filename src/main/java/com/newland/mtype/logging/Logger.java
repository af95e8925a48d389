/*
 * Logging contract with four levels, each with and without a Throwable, plus a debug-enabled
 * check.
 */
package com.newland.mtype.logging;

/**
 * 日志工具
 */
public interface Logger {
	void debug(String msg);

	void debug(String msg, Throwable t);

	void error(String msg);

	void error(String msg, Throwable t);

	void info(String msg);

	void info(String msg, Throwable t);

	boolean isDebugEnabled();

	void warn(String msg);

	void warn(String msg, Throwable t);
}
