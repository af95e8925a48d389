/*
 * Response wrapping the StorageResult of a storage write. The field has no setter in this class.
 */
package com.newland.me.storage;

import com.newland.mtype.module.common.storage.StorageResult;
import com.newland.mtypex.response.BaseResponse;

public class StorageWriteResult extends BaseResponse{

    private StorageResult result;

    public StorageResult getResult() {
        return result;
    }

}
