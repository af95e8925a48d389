/*
 * Bundles the inputs for loading a working key, namely mode, key type, index, length, key bytes
 * and an optional check value, in a BaseChannel subclass. It also nests a CommandResponse that
 * exposes a label and payload through getters.
 */
package com.newland.me.pinpad.keyload;

import com.newland.mtype.module.common.pin.KeyWorkingMode;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.conn.BaseChannel;
import com.newland.mtypex.message.CommandResponse;

public class KeyLoadParams extends BaseChannel {

    /**
     * Only the four-argument constructor keeps this ENCRYPT default; the six-argument one
     * overwrites it, even with null.
     */
    private KeyWorkingMode workingMode = KeyWorkingMode.ENCRYPT;
    private WorkingKeyType keyType;
    private int keyIndex;
    private int keyLength;
    private byte[] keyData;
    private byte[] checkValue;

    public KeyLoadParams(KeyWorkingMode workingMode, WorkingKeyType keyType, int keyIndex, int keyLength, byte[] keyData, byte[] checkValue) {
        this.workingMode = workingMode;
        this.keyType = keyType;
        this.keyIndex = keyIndex;
        this.keyLength = keyLength;
        this.keyData = keyData;
        this.checkValue = checkValue;
    }

    /**
     * Leaves workingMode at ENCRYPT and checkValue null.
     */
    public KeyLoadParams(WorkingKeyType keyType, int keyIndex, int keyLength, byte[] keyData) {
        this.keyType = keyType;
        this.keyIndex = keyIndex;
        this.keyLength = keyLength;
        this.keyData = keyData;
    }

    /**
     * 密钥加载结果
     */
    public static class KeyLoadResult extends CommandResponse {
        private String label;
        private byte[] payload;

        public String getLabel() {
            return label;
        }

        public byte[] getPayload() {
            return payload;
        }
    }
}
