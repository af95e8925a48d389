/*
 * Request to load a working key: its type, index, version, key bytes and check value, all stored
 * as given. The parameter order puts keyVersion before keyData, unlike KekLoadRequest, where the
 * version comes last.
 */
package com.newland.me.pin;

import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.conn.BaseChannel;

public class WorkingKeyRequest extends BaseChannel {

    /**
     * 工作密钥类型
     */
    private WorkingKeyType workingKeyType;
    /**
     * 密钥索引
     */
    private int keyIndex;

    /**
     * 密钥版本
     */
    private int keyVersion;

    /**
     * 密钥数据
     */
    private byte[] keyData;

    /**
     * 密钥校验数据
     */
    private byte[] checkValue;

    public WorkingKeyRequest(WorkingKeyType workingKeyType,int keyIndex,int keyVersion,byte[] keyData
            ,byte[] checkValue){
        this.workingKeyType = workingKeyType;
        this.keyIndex = keyIndex;
        this.keyVersion = keyVersion;
        this.keyData = keyData;
        this.checkValue = checkValue;
    }
}
