/*
 * A response with a key index, a MAC and a key name; getMac and getMacData return the same array.
 */
package com.newland.me.protocol.pin;

import com.newland.mtypex.response.BaseResponse;

public class MacResult extends BaseResponse {

	private int index;
	private byte[] mac;
	private String keyName;

	public byte[] getMac() {
		return mac;
	}

	public byte[] getMacData() {
		return mac;
	}

	public int getIndex() {
		return index;
	}

	public String getKeyName() {
		return keyName;
	}

}
