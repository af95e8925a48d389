/*
 * A response carrying one raw byte array, whose getter returns the stored reference and not a
 * copy.
 */
package com.newland.me.protocol.iccard;

import com.newland.mtypex.response.BaseResponse;

public class IccQueryResult extends BaseResponse {
	
	private byte[] data;

	public byte[] getData() {
		return data;
	}


}
