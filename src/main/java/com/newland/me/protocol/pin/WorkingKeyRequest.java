/*
 * Carries a working key type, an index, a length and key bytes in a BaseChannel. The length is
 * kept as passed and is not taken from the array.
 */
package com.newland.me.protocol.pin;

import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.conn.BaseChannel;

public class WorkingKeyRequest extends BaseChannel {
	
	private WorkingKeyType keyType;
	private int index;
	private int length;
	private byte[] keyData;
	
	public WorkingKeyRequest(WorkingKeyType keyType, int index, int length, byte[] keyData) {
		super();
		this.keyType = keyType;
		this.index = index;
		this.length = length;
		this.keyData = keyData;
	}

}
