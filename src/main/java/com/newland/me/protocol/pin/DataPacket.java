/*
 * Pairs an int code with a byte payload in a BaseChannel and keeps the array reference as passed.
 */
package com.newland.me.protocol.pin;

import com.newland.mtypex.conn.BaseChannel;

public class DataPacket extends BaseChannel{
	private int code;
	private byte[] payload;
	public DataPacket(int code, byte[] payload) {
		super();
		this.code = code;
		this.payload = payload;
	}

}
