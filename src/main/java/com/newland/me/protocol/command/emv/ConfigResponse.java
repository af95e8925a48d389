/*
 * Decodes the reply bytes into EmvTransData through ConfigRequest's packager, with no default
 * instance.
 */
package com.newland.me.protocol.command.emv;

import com.newland.mtype.module.common.emv.EmvTransData;
import com.newland.mtypex.response.Response;

public class ConfigResponse extends Response {
	private byte[] data;

	public EmvTransData getResult(){
		return ConfigRequest.packager.unpack(data, EmvTransData.class, null);
	}
}
