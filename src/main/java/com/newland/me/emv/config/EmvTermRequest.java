/*
 * Packs an EmvAuxConfig into bytes at construction with a final static packager that
 * EmvTermResponse also uses for replies.
 */
package com.newland.me.emv.config;

import com.newland.me.emv.EmvAuxConfig;
import com.newland.mtype.util.PackUtils;
import com.newland.mtypex.conn.BaseChannel;
import com.newland.mtypex.packer.emv.core.EmvPackager;

public class EmvTermRequest extends BaseChannel {
	static final EmvPackager packager = PackUtils.newEmvPackager();
	private byte[] data;

	public EmvTermRequest(EmvAuxConfig emvTermConf) {
		this.data = packager.pack(emvTermConf);
	}

}
