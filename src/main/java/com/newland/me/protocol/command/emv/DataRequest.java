/*
 * Carries caller-supplied raw bytes and a working mode without packing them.
 */
package com.newland.me.protocol.command.emv;

import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.util.Utils;
import com.newland.mtypex.codec.tlv.emv.EmvPackager;
import com.newland.mtypex.conn.BaseChannel;

public class DataRequest extends BaseChannel {

	/**
	 * This packager is unused here. DataResponse decodes replies through it.
	 */
	static EmvPackager packager = Utils.newEmvPackager();
	private byte[] data;
	private EmvWorkingMode mode;
	
	public DataRequest(EmvWorkingMode mode,byte[] data) {
		this.data = data;
		this.mode = mode;
	}
}
