/*
 * A response pairing a TransResultCode with raw data bytes, each read through its getter; the
 * array comes back by reference.
 */
package com.newland.me.protocol.pin;

import com.newland.mtype.module.common.externalPin.TransResultCode;
import com.newland.mtypex.response.BaseResponse;

public class TransResult extends BaseResponse {
	
	private TransResultCode resultCode;
	private byte[] data;
	public TransResultCode getResultCode() {
		return resultCode;
	}
	public byte[] getData() {
		return data;
	}
	
}
