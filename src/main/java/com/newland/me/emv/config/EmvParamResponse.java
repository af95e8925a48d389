/*
 * Unpacks the payload as EmvTransData via EmvParamRequest's packager, passing the caller's object
 * as the third argument.
 */
package com.newland.me.emv.config;

import com.newland.mtype.module.common.emv.EmvTransData;
import com.newland.mtypex.response.BaseResponse;

public final class EmvParamResponse extends BaseResponse {
	private byte[] payload;

	public EmvTransData getEmvParam(EmvTransData revoceryData) {
		return EmvParamRequest.packager.unpack(payload, EmvTransData.class,
				revoceryData);
	}
}
