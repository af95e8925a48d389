/*
 * Decodes the reply into EmvTransData through KeyLoadRequest's packager, passing the caller's
 * default instance.
 */
package com.newland.me.protocol.command.emv;

import com.newland.mtype.module.common.emv.EmvTransData;
import com.newland.mtypex.response.Response;

public final class KeyLoadResponse extends Response {
	private byte[] data;

	public EmvTransData getResult(EmvTransData defaultInstance){
		return KeyLoadRequest.packager.unpack(data, EmvTransData.class, defaultInstance);
	}
}
