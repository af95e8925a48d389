/*
 * Pairs a string name with an int value in a BaseChannel, and checks neither.
 */
package com.newland.me.protocol.param;

import com.newland.mtypex.conn.BaseChannel;

public class NamedIntParam extends BaseChannel {
	String name;
	int value;

	public NamedIntParam(String name, int value) {
		super();
		this.name = name;
		this.value = value;
	}

}
