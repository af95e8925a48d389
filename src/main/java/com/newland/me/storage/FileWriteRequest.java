/*
 * Request for writing to a file with a name, mode, source, target and data bytes. The array is
 * kept by reference, so later changes made by the caller show through.
 */
package com.newland.me.storage;

import com.newland.mtypex.conn.BaseChannel;

public class FileWriteRequest extends BaseChannel {

    private String fileName;
    private int mode;
    private String source;
    private String target;
    private byte[] data;

    public FileWriteRequest(String fileName, int mode, String source, String target, byte[] data){
        this.fileName = fileName;
        this.mode = mode;
        this.source = source;
        this.target =target;
        this.data = data;
    }

}
