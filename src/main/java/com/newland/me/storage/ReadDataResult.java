/*
 * Response carrying raw data bytes; getData returns the held array itself.
 */
package com.newland.me.storage;

import com.newland.mtypex.response.BaseResponse;

public class ReadDataResult extends BaseResponse {

    private byte[] data;

    public byte[] getData() {
        return data;
    }

}
