/*
 * Request pairing an integer tag with its byte value, both stored exactly as passed.
 */
package com.newland.me.emv.config;

import com.newland.mtypex.conn.BaseChannel;

public class EmvFieldRequest extends BaseChannel {

	private int tag;

	private byte[] value;

	public EmvFieldRequest(int tag, byte[] value) {
		this.tag = tag;
		this.value = value;
	}

}
