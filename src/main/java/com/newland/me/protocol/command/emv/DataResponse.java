/*
 * Decodes reply bytes through DataRequest's packager, either into CardInfo or into EmvTransData.
 */
package com.newland.me.protocol.command.emv;

import com.newland.mtype.module.common.emv.CardInfo;
import com.newland.mtype.module.common.emv.EmvTransData;
import com.newland.mtypex.response.Response;

public final class DataResponse extends Response {
	private byte[] data;

	public CardInfo getData() {
		return DataRequest.packager.unpack(data, CardInfo.class, null);
	}
	
	/**
	 * The given instance is passed to unpack as its default.
	 */
	public EmvTransData getResult(EmvTransData defaultInstance) {
		return DataRequest.packager.unpack(data, EmvTransData.class, defaultInstance);
	}
}
