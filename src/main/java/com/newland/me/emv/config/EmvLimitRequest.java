/*
 * Packs a TerminalConfig2 into bytes at construction using a private packager of its own, unlike
 * the request packagers here that responses share.
 */
package com.newland.me.emv.config;

import com.newland.mtype.module.common.emv.TerminalConfig2;
import com.newland.mtype.util.PackUtils;
import com.newland.mtypex.conn.BaseChannel;
import com.newland.mtypex.packer.emv.core.EmvPackager;

public class EmvLimitRequest extends BaseChannel {

	private static final EmvPackager packager = PackUtils.newEmvPackager();

	private byte[] data;

	public EmvLimitRequest(TerminalConfig2 config) {
		this.data = packager.pack(config);
	}

}
