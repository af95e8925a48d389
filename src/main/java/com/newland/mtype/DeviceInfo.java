package com.newland.mtype;

/**
 * 
 * <pre>
 * 			定义设备获取设备信息方法
 * 			该类提供获取设备序列号，是否主密钥和设备是否支持某些功能
 * </pre>
 * 
 */
public interface DeviceInfo {

	/** 获取设备序列号 */
	String getSN();

	/**
	 * 获取CSN
	 * 
	 * @return CSN数据
	 */
	byte[] getCSNData();

	/**
	 * 获取CSN
	 * 
	 * @return CSN
	 */
	@Deprecated
	String getCSN();

	/**
	 * 获取自定义序列号
	 * 
	 * @return 自定义序列号
	 */
	String getCustomSN();

	/**
	 * 获取判断主密钥是否已经下载
	 * 
	 * @return true-主密钥已下载，false-主密钥未下载
	 */
	boolean isMainkeyLoaded();

	/**
	 * 是否已下载DUKPT密钥
	 * 
	 * @return 已下载-true， 没有下载-false
	 */
	boolean isDUKPTkeyLoaded();

	/**
	 * 设备是否支持磁条卡
	 * 
	 * @return true :支持，false: 不支持
	 */
	boolean isSupportMagCard();

	/**
	 * 设备是否支持脱机
	 * 
	 * @return 是否支持
	 */
	boolean isSupportOffLine();

	/**
	 * 设备是否支持IC卡
	 * 
	 * @return true :支持，false: 不支持
	 */
	boolean isSupportICCard();

	/**
	 * 设备是否支持USB
	 * 
	 * @return true :支持，false: 不支持
	 */
	boolean isSupportUSB();

	/**
	 * 设备是否支持蓝牙
	 * 
	 * @return true :支持，false: 不支持
	 */
	boolean isSupportBlueTooth();

	/**
	 * 设备是否支持快速支付
	 * 
	 * @return true :支持，false: 不支持
	 */
	boolean isSupportQuickPass();

	/**
	 * 设备是否支持音频
	 * 
	 * @return true :支持，false: 不支持
	 */
	boolean isSupportAudio();

	/**
	 * 设备是否支持打印
	 * 
	 * @return true :支持，false: 不支持
	 */
	boolean isSupportPrint();

	/**
	 * 设备是否支持LCD
	 * 
	 * @return true :支持，false: 不支持
	 */
	boolean isSupportLCD();

	/** 获取KSN */
	@Deprecated
	String getKSN();

	/**
	 * 获取KSN
	 * 
	 * @return KSN数据
	 */
	byte[] getKSNData();

	/** 获取设备类型 */
	@Deprecated
	DeviceType getPID();

	/**
	 * 获取PID
	 * 
	 * @return PID数据
	 */
	byte[] getPIDNums();

	/** 获取VID */
	String getVID();

	/**
	 * 是否是工厂模式
	 * 
	 * @return true : 工厂模式，false:非工厂模式
	 */
	boolean isFactoryModel();

	/**
	 * 判断工作密钥是否已经下载
	 * 
	 * @return true : 已下载，false:未下载
	 */
	boolean isWorkingkeyLoaded();

	/** 获取应用版本 */
	String getAppVer();

	/** 获取固件版本 */
	String getFirmwareVer();

	/**
	 * 获得引导的版本
	 */
	String getBootVersion();

	/**
	 * 获得设备的唯一ID
	 */
	String getUdid();
}
