/*
 * A BaseResponse with one byte array, returned by reference, the same shape as IccQueryResult.
 */
package com.newland.me.protocol.iccard;

import com.newland.mtypex.response.BaseResponse;

public class IccResponse extends BaseResponse {
	private byte[] data;

	public byte[] getData() {
		return data;
	}
	
}
