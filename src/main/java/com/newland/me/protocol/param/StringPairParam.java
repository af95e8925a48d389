/*
 * Wraps two strings in a BaseChannel in constructor order; either may be null, since nothing
 * checks them.
 */
package com.newland.me.protocol.param;

import com.newland.mtypex.conn.BaseChannel;

public class StringPairParam extends BaseChannel {
	String first;
	String second;

	public StringPairParam(String first, String second) {
		super();
		this.first = first;
		this.second = second;
	}

}
