/*
 * Wraps three ints in a BaseChannel, kept in constructor order as first, second and third.
 */
package com.newland.me.protocol.param;

import com.newland.mtypex.conn.BaseChannel;

public class TripleIntParam extends BaseChannel {
	int first;
	int second;
	int third;

	public TripleIntParam(int first, int second, int third) {
		super();
		this.first = first;
		this.second = second;
		this.third = third;
	}

}
