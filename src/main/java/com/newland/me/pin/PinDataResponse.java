/*
 * Response carrying the outcome of PIN entry: key index, PIN length, encrypted PIN block and
 * random factor bytes. Each getter returns the stored array reference itself, not a copy.
 */
package com.newland.me.pin;

import com.newland.mtypex.packet.CommandResponse;

public class PinDataResponse extends CommandResponse {
    /**
     * pin密钥索引
     */
    private int keyIndex;
    /**
     * pin长度
     */
    private int pinLength;

    /**
     * PIN密文
     */
    private byte[] pinBlock;

    /**
     * 提供的随机因子
     */
    private byte[] randomData;

    public int getPinLength() {
        return pinLength;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public byte[] getRandomData() {
        return randomData;
    }

    public byte[] getPinBlock() {
        return pinBlock;
    }
}
