/*
 * Request holding a file name, an integer mode and an offset. All three are fixed at construction,
 * and this class has no accessors.
 */
package com.newland.me.storage;

import com.newland.mtypex.conn.BaseChannel;

public class FileRangeRequest extends BaseChannel {
    private int mode;
    private int offset;
    private String fileName;

    public FileRangeRequest(String fileName,int mode,int offset){
        this.fileName = fileName;
        this.mode = mode;
        this.offset = offset;
    }
}
