/*
 * Response returning a key name and key bytes through getters; the array is returned without being
 * copied.
 */
package com.newland.me.pin;

import com.newland.mtypex.packet.CommandResponse;

public class WorkingKeyResponse extends CommandResponse {
    /**
     * 密钥名称
     */
    private String keyName;

    private byte[] keyData;

    public String getKeyName() {
        return keyName;
    }

    public byte[] getKeyData() {
        return keyData;
    }
}
