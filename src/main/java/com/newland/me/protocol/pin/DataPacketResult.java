/*
 * A response carrying a text string and a byte payload, each returned as stored by its getter.
 */
package com.newland.me.protocol.pin;

import com.newland.mtypex.response.BaseResponse;

public class DataPacketResult extends BaseResponse {
	private String text;
	private byte[] payload;
	public String getText() {
		return text;
	}
	public byte[] getPayload() {
		return payload;
	}
	

}
