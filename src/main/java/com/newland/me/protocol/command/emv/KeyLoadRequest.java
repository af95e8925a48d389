/*
 * Packs an EmvConfig into bytes at construction and stores them with the working mode.
 */
package com.newland.me.protocol.command.emv;

import com.newland.me.emv.EmvConfig;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.util.Utils;
import com.newland.mtypex.codec.tlv.emv.EmvPackager;
import com.newland.mtypex.conn.BaseChannel;

public class KeyLoadRequest extends BaseChannel {
	/**
	 * KeyLoadResponse unpacks replies through this packager.
	 */
	static EmvPackager packager = Utils.newEmvPackager();
	private byte[] data;
	private EmvWorkingMode mode;

	public KeyLoadRequest(EmvWorkingMode mode,EmvConfig config) {
		data = packager.pack(config);
		this.mode = mode;
	}
}
