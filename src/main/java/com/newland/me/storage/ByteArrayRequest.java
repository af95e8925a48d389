/*
 * Request that carries a name and a byte array, both kept as passed.
 */
package com.newland.me.storage;

import com.newland.mtypex.conn.BaseChannel;

public class ByteArrayRequest extends BaseChannel{
    private byte[] data;
    private String name;

    public ByteArrayRequest(String name,byte[] data) {
        this.name = name;
        this.data = data;
    }
}
