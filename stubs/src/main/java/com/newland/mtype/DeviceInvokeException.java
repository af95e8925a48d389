// Stands in for the device SDK's com.newland.mtype.DeviceInvokeException, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype;

public class DeviceInvokeException extends RuntimeException {
	public DeviceInvokeException(String message) {
		super(message);
	}
}
