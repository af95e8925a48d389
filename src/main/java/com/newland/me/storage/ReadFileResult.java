/*
 * Response to a file read with a result code, a data array and a length. All three are only read
 * here, and length is held separately from the array's own size.
 */
package com.newland.me.storage;

import com.newland.mtype.module.common.storage.ReadFileResult.ReadFileResultCode;
import com.newland.mtypex.response.BaseResponse;

public class ReadFileResult extends BaseResponse {
    private ReadFileResultCode resultCode;
    private byte[] data;
    private int length;

    public ReadFileResultCode getResultCode() {
        return resultCode;
    }

    public int getLength() {
        return length;
    }

    public byte[] getData() {
        return data;
    }

}
