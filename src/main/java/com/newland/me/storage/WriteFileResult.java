/*
 * Response carrying the WriteFileResultCode of a file write. This class exposes the code but never
 * assigns it.
 */
package com.newland.me.storage;

import com.newland.mtype.module.common.storage.WriteFileResult.WriteFileResultCode;
import com.newland.mtypex.response.BaseResponse;

public class WriteFileResult extends BaseResponse{
    private WriteFileResultCode result;
    public WriteFileResultCode getResult() {
        return result;
    }
}
