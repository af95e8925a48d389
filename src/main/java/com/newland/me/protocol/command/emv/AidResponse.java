/*
 * Decodes reply bytes with AidRequest's packager, either as one TerminalConfig with a null default
 * or as a list using marker 0x01.
 */
package com.newland.me.protocol.command.emv;

import com.newland.mtype.module.common.emv.TerminalConfig;
import com.newland.mtypex.response.Response;

import java.util.List;

public final class AidResponse extends Response {
	private byte[] data;
	
	public TerminalConfig getAidConfig(){
		return AidRequest.packager.unpack(data, TerminalConfig.class, null);
	}
	
	public List<TerminalConfig> getAidConfigs(){
		return AidRequest.packager.unpackList(data, TerminalConfig.class, 0x01);
	}
	
}
