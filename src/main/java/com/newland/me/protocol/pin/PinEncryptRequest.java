/*
 * Matches PinDecryptRequest for encryption, with the same fields filled the same way.
 */
package com.newland.me.protocol.pin;

import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtypex.conn.BaseChannel;

public class PinEncryptRequest extends BaseChannel {

	private int index;
	private byte[] workingKey;
    private EncryptType encryptType;
    private byte[] input;
    private byte[] extra;
    private int flags;
	public PinEncryptRequest(WorkingKey workingKey, EncryptType encryptType, byte[] input,
			byte[] extra, int flags) {
		super();
		this.encryptType = encryptType;
		// Only an outer working key adds key bytes; otherwise an empty array goes with the index,
		// which is read in both cases.
		if(workingKey.isUsingOutWK()){
			this.index = workingKey.getIndex();
			this.workingKey = workingKey.getWk();
		}else{
			this.index = workingKey.getIndex();
			this.workingKey = new byte[0];
		}
		this.input = input;
		this.extra = extra;
		this.flags = flags;
	}

}
