/*
 * Wraps one text string in a BaseChannel, the same shape as StringParam.
 */
package com.newland.me.protocol.param;

import com.newland.mtypex.conn.BaseChannel;

public class TextParam extends BaseChannel {
	String text;

	public TextParam(String text) {
		super();
		this.text = text;
	}
}
