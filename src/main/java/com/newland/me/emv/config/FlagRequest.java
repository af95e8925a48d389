/*
 * Request carrying one flag byte, given directly or derived from a boolean.
 */
package com.newland.me.emv.config;

import com.newland.mtypex.conn.BaseChannel;

public class FlagRequest extends BaseChannel{

	private byte flag;
	
	public FlagRequest(byte flag){
		this.flag = flag;
	}

	/**
	 * The mapping is inverted: true gives 0x00, false gives 0x01.
	 */
	public FlagRequest(boolean isFirst){
		this.flag = (byte) (isFirst ? 0x00 : 0x01);
	}
}
