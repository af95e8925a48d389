/*
 * Request to load a key together with KSN data: type, index, encrypted key, check data, version
 * and extra bytes. Everything is stored exactly as passed, with no checks or copies, so later
 * changes to the caller's arrays show up in this request.
 */
package com.newland.me.pin;

import com.newland.mtype.module.common.pin.KSNKeyType;
import com.newland.mtypex.conn.BaseChannel;

public class KsnLoadRequest extends BaseChannel {
    /**
     * 密钥类型
     */
    private KSNKeyType keyType;

    /**
     * 密钥索引
     */
    private int keyIndex;

    /**
     * 密钥密文数据
     */
    private byte[] keyData;

    /**
     * 校验值数据
     */
    private byte[] checkData;

    /**
     * 密钥版本号
     */
    private int keyVersion;

    /**
     * 扩展数据
     */
    private byte[] extraData;

    public KsnLoadRequest(KSNKeyType keyType, int keyIndex, byte[] keyData
            , byte[] checkData,int keyVersion,byte[] extraData) {
        this.keyType = keyType;
        this.keyIndex = keyIndex;
        this.keyData = keyData;
        this.checkData = checkData;
        this.keyVersion = keyVersion;
        this.extraData = extraData;
    }
}
