// Stands in for the device SDK's com.newland.mtype.DeviceRTException, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype;

public class DeviceRTException extends RuntimeException {
	public DeviceRTException(int code, String message) {
		super(message);
	}

	public DeviceRTException(int code, String message, Throwable cause) {
		super(message, cause);
	}
}
