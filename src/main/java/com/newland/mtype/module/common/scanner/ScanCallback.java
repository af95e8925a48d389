package com.newland.mtype.module.common.scanner;

/**
 * 扫码回调。
 */
public interface ScanCallback {

	/**
	 * Marks the end of a scan. Results arrive separately through onResponse as an array.
	 */
	void onFinish();

	/**
	 * 用于处理和分析扫码结果
	 * 
	 * @param datas
	 */
	void onResponse(String[] datas);
}
