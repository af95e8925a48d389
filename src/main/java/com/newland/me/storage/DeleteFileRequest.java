/*
 * Request that names a single file to delete and holds only that name.
 */
package com.newland.me.storage;

import com.newland.mtypex.conn.BaseChannel;

public class DeleteFileRequest  extends BaseChannel{

    private String fileName;

    public DeleteFileRequest(String fileName){
        this.fileName = fileName;
    }

}
