/*
 * Logger that LoggerFactory hands out; every call is forwarded to a real logger that
 * resolveDelegate picks at call time. Under LoggerFactory.lock it compares its cached provider
 * with LoggerFactory.provider, so proxies made before LoggerFactory.init switch to the new
 * provider's logger on their next call.
 */
package com.newland.mtype.logging;

/**
 * logger 动态代理，用于日志初始化后更换真实logger
 */
class LoggerProxy implements Logger {

	// 日志代理真实对象
	private Logger delegate = null;
	// 日志服务代理
	private LoggerProvider provider = null;
	// tag,实际值
	private String tag;

	LoggerProxy(String tag) {
		this.tag = tag;
	}

	/**
	 * 解析真实代理对象
	 * 
	 * @return
	 */
	private Logger resolveDelegate() {
		boolean change = false;
		// 判断代理对象是否需要修改
		synchronized (LoggerFactory.lock) {
			// A null factory provider never replaces a cached one, so setting it back to null
			// leaves the last delegate in use.
			if (provider != LoggerFactory.provider && LoggerFactory.provider != null) {
				change = true;
				provider = LoggerFactory.provider;
			}
		}
		if (change) {
			if(provider!=null){
				delegate = provider.getLogger(tag);
			}
		}
		// Covers the case of no provider yet, or a provider that returned null; this AndroidLogger
		// is kept until the provider changes.
		if (delegate == null) {
			delegate = new AndroidLogger(tag);
		}
		return delegate;
	}

	@Override
	public void debug(String msg) {
		resolveDelegate().debug(msg);
	}

	@Override
	public void debug(String msg, Throwable t) {
		resolveDelegate().debug(msg, t);
	}

	@Override
	public void error(String msg) {
		resolveDelegate().error(msg);
	}

	@Override
	public void error(String msg, Throwable t) {
		resolveDelegate().error(msg, t);
	}

	@Override
	public void info(String msg) {
		resolveDelegate().info(msg);
	}

	@Override
	public void info(String msg, Throwable t) {
		resolveDelegate().info(msg, t);
	}

	@Override
	public boolean isDebugEnabled() {
		return resolveDelegate().isDebugEnabled();
	}

	@Override
	public void warn(String msg) {
		resolveDelegate().warn(msg);
	}

	@Override
	public void warn(String msg, Throwable t) {
		resolveDelegate().warn(msg, t);
	}

}
