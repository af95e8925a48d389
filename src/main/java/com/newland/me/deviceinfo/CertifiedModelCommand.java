/*
 * Holds a certification request in which only the symmetric model is accepted; it is encoded as
 * mode 0x01, with its data array kept as given.
 */
package com.newland.me.deviceinfo;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.security.CertifiedModel;
import com.newland.mtypex.command.DeviceCommand;

public class CertifiedModelCommand extends DeviceCommand {
	
	private byte mode;
	private byte[] data;
	
	public CertifiedModelCommand(CertifiedModel model, byte[] data) {
		// ASYMMETRIC and any other constant throw DeviceInvokeException, so any command built here
		// has mode 0x01.
		switch(model) {
		case SYMMETRIC:
			mode = 0x01;
		    this.data = data;
			break;
		case ASYMMETRIC:
			throw new DeviceInvokeException("not support asymmetric mode yet!" + model);
		default:
			throw new DeviceInvokeException("illegal argument!" + model);
		}
	}
	
}
