/*
 * Reply exposing a key name and a byte array; the field is documented as a check value and is
 * returned by getKeyData.
 */
package com.newland.me.pin;

import com.newland.mtypex.packet.CommandResponse;

public class KekLoadResponse extends CommandResponse {
    /**
     * 密钥名称
     */
    private String keyName;

    /**
     * 校验值
     */
    private byte[] keyData;

    public String getKeyName() {
        return keyName;
    }

    public byte[] getKeyData() {
        return keyData;
    }
}
