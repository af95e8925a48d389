/*
 * Holds the arguments of an authentication request in device-code form. The constructor turns the
 * authentication type and data mode enums into single-byte codes and keeps the index, length and
 * three data arrays exactly as passed, by reference.
 */
package com.newland.me.deviceinfo;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.security.AuthDataMode;
import com.newland.mtype.module.common.security.AuthenticationType;
import com.newland.mtypex.command.DeviceCommand;

public class AuthCommand extends DeviceCommand {

	private byte authType;
	private byte dataMode;
	private int index;
	private int length;
	private byte[] dataA;
	private byte[] dataB;
	private byte[] dataC;

	public AuthCommand(AuthenticationType type, AuthDataMode mode, int index, int length, byte[] dataA,
			byte[] dataB, byte[] dataC) {
		// MAKE_DATA becomes 0x01 and CHECK_DATA becomes 0x02. Any other constant throws
		// DeviceInvokeException before any field is set.
		switch (type) {
		case MAKE_DATA:
			this.authType = 0x01;
			break;
		case CHECK_DATA:
			this.authType = 0x02;
			break;
		default:
			throw new DeviceInvokeException("illegal argument!" + type);
		}
		// ECB_TDES, PUBLIC_KEY and PRIVATE_KEY map to 0x01, 0x02 and 0x03. Any other mode throws.
		switch (mode) {
		case ECB_TDES:
			this.dataMode = 0x01;
			break;
		case PUBLIC_KEY:
			this.dataMode = 0x02;
			break;
		case PRIVATE_KEY:
			this.dataMode = 0x03;
			break;
		default:
			throw new DeviceInvokeException("illegal argument!" + type);
		}
		this.index = index;
		this.length = length;
		this.dataA = dataA;
		this.dataB = dataB;
		this.dataC = dataC;
	}
}
