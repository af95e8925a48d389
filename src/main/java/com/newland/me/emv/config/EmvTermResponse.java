/*
 * Reads the payload as EmvTransData via EmvTermRequest's packager, with null as the third
 * argument.
 */
package com.newland.me.emv.config;

import com.newland.mtype.module.common.emv.EmvTransData;
import com.newland.mtypex.response.BaseResponse;

public class EmvTermResponse extends BaseResponse {

	private byte[] payload;

	public EmvTransData getEmvParam() {
		return EmvTermRequest.packager.unpack(payload, EmvTransData.class, null);
	}
}
