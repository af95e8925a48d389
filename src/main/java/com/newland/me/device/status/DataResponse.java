/*
 * Response whose byte payload is written and read through a plain setter and getter that share the
 * same array reference.
 */
package com.newland.me.device.status;

import com.newland.mtypex.response.BaseResponse;

public class DataResponse extends BaseResponse {
	private byte[] data;

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

}
