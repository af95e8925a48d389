/*
 * Response exposing the outcome of a key load as a LoadPKResultCode, read through getResultCode.
 */
package com.newland.me.pin;

import com.newland.mtype.module.common.pin.LoadPKResultCode;
import com.newland.mtypex.packet.CommandResponse;

public class PkLoadResponse extends CommandResponse {
    /**
     * 加载结果
     */
    private LoadPKResultCode resultCode;

    public LoadPKResultCode getResultCode() {
        return resultCode;
    }
}
