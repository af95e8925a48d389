/*
 * Request for creating a file, holding its name, an integer mode, an owner and a group. The fields
 * are set once and have no accessors here.
 */
package com.newland.me.storage;

import com.newland.mtypex.conn.BaseChannel;

public class CreateFileRequest extends BaseChannel {

    private String fileName;
    private int mode;
    private String owner;
    private String group;

    public CreateFileRequest(String fileName,int mode,String owner,String group){
        this.fileName = fileName;
        this.mode = mode;
        this.owner = owner;
        this.group = group;
    }

}
