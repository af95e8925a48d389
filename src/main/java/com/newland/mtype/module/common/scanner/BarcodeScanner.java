package com.newland.mtype.module.common.scanner;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * 条码扫描模块
 */
public interface BarcodeScanner {

	/**
	 * 初始化二维码扫描
	 * 
	 * @param ctx 上下文
	 */
	void initScanner(Context ctx);
	
	/**
	 * 启动二维码扫描
	 * 
	 * @param timeout 超时时间
	 * @param tu 超时时长单位
	 * @param cb 扫码回调
	 */
	void startScan(long timeout, TimeUnit tu, ScanCallback cb);
	
	/**
	 * 停止二维码扫描
	 */
	void stopScan();

}
