/*
 * A response with a text string and key bytes, both returned as stored by their getters.
 */
package com.newland.me.protocol.pin;

import com.newland.mtypex.response.BaseResponse;

public class WorkingKeyResult extends BaseResponse {

	private String text;
	private byte[] keyData;

	public String getText() {
		return text;
	}

	public byte[] getKeyData() {
		return keyData;
	}

}
