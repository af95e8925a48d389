/*
 * Response exposing a file size, which this class reads but never assigns.
 */
package com.newland.me.storage;

import com.newland.mtypex.response.BaseResponse;

public class FileSizeResult extends BaseResponse {

    private int size;

    public int getSize() {
        return size;
    }
}
