package com.newland.mtype.logging;

/**
 * 日志工具提供者
 */
public interface LoggerProvider {

	/**
	 * 获取日志工具
	 * 
	 * @param name
	 * @return
	 */
	Logger getLogger(String name);
}
