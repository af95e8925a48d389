/*
 * Holds a battery level, charge status and USB status, set once in the constructor with no
 * setters.
 */
package com.newland.mtype;

/**
 * <pre>
 *              设备状态信息类
 * </pre>
 * 
 */
public class DeviceStatus {

	/** 电池电量 */
	private byte[] electricBattery;
	private BatteryChargeStatus chargeStatus;
	private DeviceUsbStatus usbStatus;

	public DeviceStatus(byte[] electricBattery,
			BatteryChargeStatus chargeStatus, DeviceUsbStatus usbStatus) {
		super();
		this.electricBattery = electricBattery;
		this.chargeStatus = chargeStatus;
		this.usbStatus = usbStatus;
	}

	/** 获取电源状态 */
	public BatteryChargeStatus getChargeStatus() {
		return chargeStatus;
	}

	/** 获取电池电量 */
	public String getElectricBattery() {
		// Decodes the raw bytes with the platform default charset; a null array gives null.
		return electricBattery != null ? new String(electricBattery) : null;
	}

	/** 获取USB状态 */
	public DeviceUsbStatus getUsbStatus() {
		return usbStatus;
	}
}
