/*
 * A response with a key index, a length and result bytes, each exposed by a getter; the data array
 * is returned by reference.
 */
package com.newland.me.protocol.pin;

import com.newland.mtypex.response.BaseResponse;

public class PinDecryptResult extends BaseResponse {

	private int index;
	private int length;
	private byte[] data;

	public int getIndex() {
		return index;
	}

	public int getLength() {
		return length;
	}

	public byte[] getData() {
		return data;
	}

}
