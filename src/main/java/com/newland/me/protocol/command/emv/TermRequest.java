/*
 * Packs SecondIssuanceData into bytes when constructed and keeps them with the working mode.
 */
package com.newland.me.protocol.command.emv;

import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.emv.SecondIssuanceData;
import com.newland.mtype.util.Utils;
import com.newland.mtypex.codec.tlv.emv.EmvPackager;
import com.newland.mtypex.conn.BaseChannel;

public class TermRequest extends BaseChannel {
	/**
	 * TermResponse decodes replies through this packager.
	 */
	static EmvPackager packager = Utils.newEmvPackager();
	private byte[] data;
	private EmvWorkingMode mode;

	public TermRequest(EmvWorkingMode mode,SecondIssuanceData data) {
		this.data = packager.pack(data);
		this.mode = mode;
	}
	
}
