/*
 * Request holding a file name, an integer mode and the bytes to write. The array is kept by
 * reference, exactly as passed.
 */
package com.newland.me.storage;

import com.newland.mtypex.conn.BaseChannel;

public class WriteDataRequest extends BaseChannel {

    private int mode;
    private byte[] data;
    private String fileName;

    public WriteDataRequest(String fileName,int mode,byte[] data){
        this.fileName = fileName;
        this.mode = mode;
        this.data = data;
    }
}
