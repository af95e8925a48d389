/*
 * Response holding a key index, PAN, PIN block and PIN key. toPinInfo packs only the block and the
 * key into a MacResult; the index and PAN are available only through their getters.
 */
package com.newland.me.pin;

import com.newland.mtype.module.common.pin.MacResult;
import com.newland.mtypex.packet.CommandResponse;

public class PinResult extends CommandResponse {

	private int keyIndex;
	private String pan;
	/**
	 * pin密文
	 */
	private byte[] pinBlock;
	private byte[] pinKey;

	public byte[] getPinBlock() {
		return pinBlock;
	}

	public byte[] getPinKey() {
		return pinKey;
	}

	public int getKeyIndex() {
		return keyIndex;
	}

	public String getPan() {
		return pan;
	}

	public MacResult toPinInfo(){
		return new MacResult(pinBlock,pinKey);
	}
}
