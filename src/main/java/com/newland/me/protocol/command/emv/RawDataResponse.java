/*
 * Returns the stored reply bytes without decoding them.
 */
package com.newland.me.protocol.command.emv;

import com.newland.mtypex.response.Response;

public class RawDataResponse extends Response {
	private byte[] data;

	public byte[] getData() {
		return data;
	}
}
