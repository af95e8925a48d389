/*
 * Wraps two ints in a BaseChannel, kept in constructor order as first and second.
 */
package com.newland.me.protocol.param;

import com.newland.mtypex.conn.BaseChannel;

public class IntPairParam extends BaseChannel {
	int first;
	int second;

	public IntPairParam(int first, int second) {
		super();
		this.first = first;
		this.second = second;
	}

}
