/*
 * Unpacks the reply payload with CaKeyRequest's packager, as one CaPublicKey (third argument null)
 * or as a list (third argument 2).
 */
package com.newland.me.emv.config;

import com.newland.mtype.module.common.emv.CaPublicKey;
import com.newland.mtypex.response.BaseResponse;

import java.util.List;

public final class CaKeyResponse extends BaseResponse {

	private byte[] payload;

	public CaPublicKey getCaKey() {
		return CaKeyRequest.packager.unpack(payload, CaPublicKey.class, null);
	}

	public List<CaPublicKey> getCaKeyList() {
		return CaKeyRequest.packager.unpackList(payload, CaPublicKey.class, 2);
	}
}
