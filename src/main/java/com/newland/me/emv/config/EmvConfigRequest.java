/*
 * Stores bytes as given; its static packager goes unused here and serves EmvConfigResponse when
 * reading replies.
 */
package com.newland.me.emv.config;

import com.newland.mtype.util.PackUtils;
import com.newland.mtypex.conn.BaseChannel;
import com.newland.mtypex.packer.emv.core.EmvPackager;

public class EmvConfigRequest extends BaseChannel {
	static EmvPackager packager = PackUtils.newEmvPackager();
	private byte[] data;

	public EmvConfigRequest(byte[] data) {
		this.data = data;
	}

}
