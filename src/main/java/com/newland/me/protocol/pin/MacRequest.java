/*
 * Packs a MAC algorithm, a working key, the input data and a key length into a BaseChannel
 * request.
 */
package com.newland.me.protocol.pin;

import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtypex.conn.BaseChannel;

public class MacRequest extends BaseChannel {

	private int index;
	private MacAlgorithm macAlgorithm;
	private byte[] data;
	private int keyLength;
	/**
	 * The constructor never assigns these two, so every request keeps MKSK and 0x03.
	 */
	private KeyManageType keyManageType = KeyManageType.MKSK;
	private byte macKeyIndex = 0x03;
	/**
	 * The constructor overwrites this array in both branches, with the outer key bytes or with an
	 * empty array.
	 */
	private byte[] defaultKey = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};
	public MacRequest(MacAlgorithm macAlgorithm, WorkingKey workingKey, byte[] data, int keyLength) {
		super();
		// an outer working key is sent along; otherwise only the key index is used
		if (workingKey.isUsingOutWK()) {
			// Both branches read the index from the working key.
			this.index = workingKey.getIndex();
			this.defaultKey = workingKey.getWk();
		} else {
			this.index =workingKey.getIndex();
			this.defaultKey = new byte[0];
		}
		this.macAlgorithm = macAlgorithm;
		this.data = data;
		this.keyLength = keyLength;
	}

}
