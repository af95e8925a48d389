/*
 * Request holding a raw byte array passed in at construction; the array is not copied.
 */
package com.newland.me.device.status;

import com.newland.mtypex.conn.BaseChannel;

public class DataRequest extends BaseChannel {

	private byte[] data;

	public DataRequest(byte[] data) {
		this.data = data;
	}

}
