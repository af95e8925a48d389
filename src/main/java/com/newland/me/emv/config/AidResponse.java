/*
 * Reads the reply payload with AidRequest's shared packager, either as one TerminalConfig (third
 * argument null) or as a list of them (third argument 1).
 */
package com.newland.me.emv.config;

import com.newland.mtype.module.common.emv.TerminalConfig;
import com.newland.mtypex.response.BaseResponse;

import java.util.List;

public final class AidResponse extends BaseResponse {

	private byte[] payload;

	public TerminalConfig getAidConfig() {
		return AidRequest.packager.unpack(payload, TerminalConfig.class, null);
	}

	public List<TerminalConfig> getAidList() {
		return AidRequest.packager.unpackList(payload, TerminalConfig.class, 1);
	}

}
