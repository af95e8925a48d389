/*
 * Request for reading part of a file, with each value stored as given and no range checks.
 */
package com.newland.me.storage;

import com.newland.mtypex.conn.BaseChannel;

public class FileReadRequest  extends BaseChannel{

    private int count;
    private int timeout;
    private int length;
    private int mode;
    private int offset;
    private String fileName;

    /**
     * Arguments come in the order fileName, mode, offset, length, timeout, count, which differs
     * from the field order.
     */
    public FileReadRequest(String fileName,int mode,int offset,int length,int timeout,int count){
        this.fileName = fileName;
        this.mode = mode;
        this.offset = offset;
        this.length = length;
        this.timeout = timeout;
        this.count = count;
    }

}
