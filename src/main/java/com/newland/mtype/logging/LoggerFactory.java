package com.newland.mtype.logging;

/**
 * 日志工具工厂
 */
public class LoggerFactory {

	/**
	 * Guards provider. LoggerProxy reads provider under this same lock.
	 */
	static Object lock = new Object();
	static LoggerProvider provider = null;

	/**
	 * 动态初始化日志工具，当前不做任何初始化
	 * 
	 * @param initModel
	 *            初始化方式
	 */
	public static void init(String initModel) {}

	/**
	 * 使用日志工厂提供者工具初始化日志
	 * 
	 * @param p
	 *            日志工具提供者
	 */
	public static void init(LoggerProvider p) {
		synchronized (lock) {
			provider = p;
		}
	}

	/**
	 * 通过指定类获取logger 工具
	 * 
	 * @param clazz
	 * @return
	 */
	public static final Logger getLogger(Class<?> clazz) {
		return getLogger(clazz.getName());
	}

	/**
	 * 通过指定名字获取logger 工具
	 * 
	 * @param name
	 * @return
	 */
	public static final Logger getLogger(String name) {
		// Returns a new proxy on each call, so a provider set later still takes effect for loggers
		// made earlier.
		return new LoggerProxy(name);
	}
}
