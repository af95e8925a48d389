/*
 * One payload, two readings through EmvConfigRequest's packager: as CardInfo with a null third
 * argument, or as EmvTransData with the caller's object as third argument. Each call unpacks the
 * bytes anew.
 */
package com.newland.me.emv.config;

import com.newland.mtype.module.common.emv.CardInfo;
import com.newland.mtype.module.common.emv.EmvTransData;
import com.newland.mtypex.response.BaseResponse;

/**
 * @Description:EMV配置响应
 * 
 */
public final class EmvConfigResponse extends BaseResponse {
	private byte[] payload;

	public CardInfo getEmvConfig() {
		return EmvConfigRequest.packager.unpack(payload, CardInfo.class, null);
	}

	public EmvTransData getEmvParam(EmvTransData revoceryData) {
		return EmvConfigRequest.packager.unpack(payload, EmvTransData.class,
				revoceryData);
	}

}
