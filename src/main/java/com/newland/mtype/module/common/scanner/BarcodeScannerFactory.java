package com.newland.mtype.module.common.scanner;

/**
 * getDefault takes no name. getBarcodeScanner picks a scanner by its SPI name.
 */
public interface BarcodeScannerFactory {

	/**
	 * 获取默认条码扫描仪
	 * 
	 * @return
	 */
	BarcodeScanner getDefault();

	/**
	 * 根据名字获取条码扫描仪
	 * 
	 * @param spiName 名字
	 * @return
	 */
	BarcodeScanner getBarcodeScanner(String spiName);

}
