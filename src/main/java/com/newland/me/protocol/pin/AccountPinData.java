/*
 * A response holding a key index, a length and a PIN block. The block getter returns the stored
 * array itself.
 */
package com.newland.me.protocol.pin;

import com.newland.mtypex.response.BaseResponse;

public class AccountPinData extends BaseResponse {

	private int index;
	private int length;
	private byte[] pinBlock;

	public int getLength() {
		return length;
	}

	public int getIndex() {
		return index;
	}

	public byte[] getPinBlock() {
		return pinBlock;
	}
}
