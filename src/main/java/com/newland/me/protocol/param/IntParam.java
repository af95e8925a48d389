/*
 * Wraps one int value in a BaseChannel, stored unchecked.
 */
package com.newland.me.protocol.param;

import com.newland.mtypex.conn.BaseChannel;

public class IntParam extends BaseChannel {
	int  value;

	public IntParam(int value) {
		super();
		this.value = value;
	}
	
}
