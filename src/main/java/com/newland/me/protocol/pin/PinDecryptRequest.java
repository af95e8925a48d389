/*
 * Holds a decrypt request: a working key, an encryption type, input bytes, extra bytes and flags,
 * all stored as passed.
 */
package com.newland.me.protocol.pin;

import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtypex.conn.BaseChannel;

public class PinDecryptRequest extends BaseChannel {
	
	private int index;
	private byte[] workingKey;
	private EncryptType encryptType;
    private byte[] input;
    private byte[] extra;
    private int flags;
	public PinDecryptRequest(WorkingKey workingKey, EncryptType encryptType, byte[] input, byte[] extra,
			int flags) {
		super();
		this.encryptType = encryptType;
		// The index comes from the key in both cases. An outer key also supplies its bytes;
		// otherwise the key bytes are an empty array.
		if(workingKey.isUsingOutWK()){
			this.index = workingKey.getIndex();
			this.workingKey = workingKey.getWk();
		}else{
			this.index =workingKey.getIndex();
			this.workingKey = new byte[0];
		}
		this.input = input;
		this.extra = extra;
		this.flags = flags;
	}

}
