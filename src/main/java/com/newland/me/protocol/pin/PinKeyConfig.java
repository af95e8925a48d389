/*
 * Configures PIN entry in a BaseChannel with a stop bit type, a key index taken from the working
 * key, and a key management type.
 */
package com.newland.me.protocol.pin;

import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.StopBitType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtypex.conn.BaseChannel;

public class PinKeyConfig extends BaseChannel {

	/**
	 * The only constructor always replaces this MKSK default with its argument, even when that
	 * argument is null.
	 */
	private KeyManageType keyManageType = KeyManageType.MKSK;

	private int index;
	private StopBitType stopBitType;

	public PinKeyConfig(StopBitType stopBitType, WorkingKey workingKey, KeyManageType keyManageType) {
		super();
		this.index = workingKey.getIndex();
		this.stopBitType = stopBitType;
		this.keyManageType = keyManageType;
	}
}
