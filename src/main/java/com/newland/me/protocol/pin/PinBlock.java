/*
 * Holds a key index, a length and a byte block in a BaseChannel. The length is stored apart from
 * the array and is not checked against it.
 */
package com.newland.me.protocol.pin;

import com.newland.mtypex.conn.BaseChannel;

public class PinBlock extends BaseChannel {
    private int index;
    private int length;
    private byte[] block;
    
    public PinBlock(int index, int length, byte[] block) {
        super();
        this.index = index;
        this.length = length;
        this.block = block;
    }

}
