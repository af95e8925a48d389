/*
 * Packs the given SecondIssuanceData once, at construction. The static packager is not final and
 * is also used by EmvAppResponse, so replacing it changes both.
 */
package com.newland.me.emv.config;

import com.newland.mtype.module.common.emv.SecondIssuanceData;
import com.newland.mtype.util.PackUtils;
import com.newland.mtypex.conn.BaseChannel;
import com.newland.mtypex.packer.emv.core.EmvPackager;

/**
 * @Description:EMV二次发卡数据请求
 * 
 */
public class EmvAppRequest extends BaseChannel {
	static EmvPackager packager = PackUtils.newEmvPackager();
	private byte[] data;

	public EmvAppRequest(SecondIssuanceData secIssuData) {
		this.data = packager.pack(secIssuData);
	}

}
