/*
 * Turns the stored raw TLV bytes into a TlvList on demand.
 */
package com.newland.me.device.status;

import com.newland.mtype.tlv.TlvList;
import com.newland.mtype.util.PackUtils;
import com.newland.mtypex.response.BaseResponse;

public class TlvResponse extends BaseResponse {

	private byte[] tlvData;

	public TlvResponse() {
	}

	public TlvList getTlvPackage() {
		TlvList tlvList = PackUtils.newTlvPackage();
		// Each call builds a fresh list; with no bytes stored, the new list is returned with
		// nothing unpacked into it.
		if (this.tlvData != null) {
			tlvList.unpack(this.tlvData);
		}
		return tlvList;
	}
}
