/*
 * Packs an EmvAuxConfig into bytes at construction and keeps them with the working mode.
 */
package com.newland.me.protocol.command.emv;

import com.newland.me.emv.EmvAuxConfig;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.util.Utils;
import com.newland.mtypex.codec.tlv.emv.EmvPackager;
import com.newland.mtypex.conn.BaseChannel;

public class ConfigRequest extends BaseChannel {
	/**
	 * ConfigResponse uses this same packager to decode the reply.
	 */
	static final EmvPackager packager = Utils.newEmvPackager();
	private byte[] data;
	private EmvWorkingMode mode;

	public ConfigRequest(EmvWorkingMode mode,EmvAuxConfig config) {
		data = packager.pack(config);
		this.mode = mode;
	}
}
