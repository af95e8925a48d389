/*
 * Decodes reply bytes with CaKeyRequest's packager, either as one CAPublicKey with a null default
 * or as a list using marker 0x02.
 */
package com.newland.me.protocol.command.emv;

import com.newland.mtype.module.common.emv.CAPublicKey;
import com.newland.mtypex.response.Response;

import java.util.List;

public final class CaKeyResponse extends Response {
	private byte[] data;

	public CAPublicKey getCaKey() {
		return CaKeyRequest.packager.unpack(data, CAPublicKey.class, null);
	}

	public List<CAPublicKey> getCaKeys() {
		return CaKeyRequest.packager.unpackList(data, CAPublicKey.class, 0x02);
	}
}
