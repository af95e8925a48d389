/*
 * Packs an EmvConfig into bytes at construction; the non-final static packager is shared with
 * EmvParamResponse for reading replies.
 */
package com.newland.me.emv.config;

import com.newland.me.emv.EmvConfig;
import com.newland.mtype.util.PackUtils;
import com.newland.mtypex.conn.BaseChannel;
import com.newland.mtypex.packer.emv.core.EmvPackager;

public class EmvParamRequest extends BaseChannel {
	static EmvPackager packager = PackUtils.newEmvPackager();

	private byte[] data;

	public EmvParamRequest(EmvConfig emvConfig) {
		this.data = packager.pack(emvConfig);
	}

}
