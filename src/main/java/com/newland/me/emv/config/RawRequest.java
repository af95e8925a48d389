/*
 * Request holding a byte array exactly as passed, without copying.
 */
package com.newland.me.emv.config;

import com.newland.mtypex.conn.BaseChannel;

public class RawRequest extends BaseChannel {

	private byte[] data;

	public RawRequest(byte[] data) {
		this.data = data;
	}

}
