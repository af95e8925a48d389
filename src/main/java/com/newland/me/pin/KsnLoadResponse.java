/*
 * Holds a KSN load result code and check data; toLoadResult wraps both into a LoadResult, passing
 * on the same array reference.
 */
package com.newland.me.pin;

import com.newland.mtype.module.common.pin.KSNLoadResultCode;
import com.newland.mtype.module.common.pin.LoadResult;
import com.newland.mtypex.packet.CommandResponse;

public class KsnLoadResponse extends CommandResponse {

    /**
     * 加载结果
     */
    private KSNLoadResultCode resultCode;
    /**
     * 校验数据
     */
    private byte[] keyData;

    //转换为LoadResult
    public LoadResult toLoadResult(){
        return new LoadResult(resultCode,keyData);
    }
}
