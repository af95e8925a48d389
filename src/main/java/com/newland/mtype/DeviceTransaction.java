/*
 * Contract for exclusive device use: check busy, begin with a timeout, end to release, read
 * status.
 */
package com.newland.mtype;

import java.util.concurrent.TimeUnit;

public interface DeviceTransaction {

	/**
	 * 当前设备是否忙。
	 */
	boolean isBusy();

	/**
	 * 请求操作连接独占。
	 */
	void beginTransaction(long timeout,TimeUnit timeUnit);

	/**
	 * 释放锁
	 */
	void endTransaction();

	/**
	 * 获取当前事务的状态。
	 */
	TransactionStatus getTransactionStatus();
}
