/*
 * Wraps one int count in a BaseChannel, stored with no range check.
 */
package com.newland.me.protocol.param;

import com.newland.mtypex.conn.BaseChannel;

public class CountParam extends BaseChannel {
	int count;

	public CountParam(int count) {
		super();
		this.count = count;
	}

}
