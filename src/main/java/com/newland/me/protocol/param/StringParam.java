/*
 * Wraps one string in a BaseChannel, stored as given.
 */
package com.newland.me.protocol.param;

import com.newland.mtypex.conn.BaseChannel;

public class StringParam extends BaseChannel {
	String text;

	public StringParam(String text) {
		super();
		this.text = text;
	}
}
