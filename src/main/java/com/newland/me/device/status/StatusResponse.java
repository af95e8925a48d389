/*
 * Response holding raw bytes plus a battery charge status and a USB status; this class has no
 * setters, and each getter returns the stored reference as is.
 */
package com.newland.me.device.status;

import com.newland.mtype.BatteryChargeStatus;
import com.newland.mtype.DeviceUsbStatus;
import com.newland.mtypex.response.BaseResponse;

public class StatusResponse extends BaseResponse{
	private byte[] data;
	private BatteryChargeStatus batteryStatus;
	private DeviceUsbStatus usbStatus;
	public byte[] getData() {
		return data;
	}
	public BatteryChargeStatus getBatteryStatus() {
		return batteryStatus;
	}
	public DeviceUsbStatus getUsbStatus() {
		return usbStatus;
	}
	
	
}
