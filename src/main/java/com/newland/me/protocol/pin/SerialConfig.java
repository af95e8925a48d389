/*
 * Carries serial line settings in a BaseChannel: baud rate, data bits, parity and stop bits.
 */
package com.newland.me.protocol.pin;

import com.newland.mtype.module.common.externalPin.BaudrateType;
import com.newland.mtype.module.common.externalPin.DataBitType;
import com.newland.mtype.module.common.externalPin.OddEvenCheckType;
import com.newland.mtype.module.common.pin.StopBitType;
import com.newland.mtypex.conn.BaseChannel;

public class SerialConfig extends BaseChannel {
	private BaudrateType baudrate;
	private DataBitType dataBits;
	private OddEvenCheckType parity;
	private StopBitType stopBits;

	/**
	 * This constructor has no explicit super() call, unlike the other request types; Java still
	 * runs the superclass no-argument constructor implicitly.
	 */
	public SerialConfig(BaudrateType baudrate, DataBitType dataBits, OddEvenCheckType parity, StopBitType stopBits) {
		this.baudrate = baudrate;
		this.dataBits = dataBits;
		this.parity = parity;
		this.stopBits = stopBits;
	}
}
