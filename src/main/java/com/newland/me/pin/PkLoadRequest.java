/*
 * Request to load a key of a given LoadPKType, with its index, name, encrypted key data,
 * signature, check value and extra data. The constructor assigns each argument unchanged, keeping
 * array references and accepting nulls, with no validation.
 */
package com.newland.me.pin;

import com.newland.mtype.module.common.pin.LoadPKType;
import com.newland.mtypex.conn.BaseChannel;

public class PkLoadRequest extends BaseChannel {

    private LoadPKType pkType;
    /**
     * 密钥索引
     */
    private int pkIndex;

    /**
     * 密钥名称
     */
    private String pkName;

    /**
     * 密钥密文信息
     */
    private byte[] pkData;

    /**
     * 数字签名
     */
    private byte[] signature;

    /**
     * 校验值数据
     */
    private byte[] checkValue;

    /**
     * 扩展数据
     */
    private byte[] extraData;

    public PkLoadRequest(LoadPKType pkType, int pkIndex, String pkName
        , byte[] pkData, byte[] signature, byte[] checkValue, byte[] extraData) {
        this.pkType = pkType;
        this.pkIndex = pkIndex;
        this.pkName = pkName;
        this.pkData = pkData;
        this.signature = signature;
        this.checkValue = checkValue;
        this.extraData = extraData;
    }
}
