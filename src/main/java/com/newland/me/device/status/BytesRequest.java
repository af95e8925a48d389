/*
 * Request carrying a caller-supplied byte array, kept by reference without copying.
 */
package com.newland.me.device.status;

import com.newland.mtypex.conn.BaseChannel;

public class BytesRequest extends BaseChannel {

	private byte[] data;

	public BytesRequest(byte[] data) {
		this.data = data;
	}

}
