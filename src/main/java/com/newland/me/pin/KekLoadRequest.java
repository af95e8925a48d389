/*
 * Request carrying a KEK to load: its usage type, index, encrypted key bytes, version and check
 * value. The constructor stores each argument as given, keeping array references, with no checks.
 * Its parameter order puts checkValue before kekVersion.
 */
package com.newland.me.pin;

import com.newland.mtype.module.common.pin.KekUsingType;
import com.newland.mtypex.conn.BaseChannel;

public class KekLoadRequest extends BaseChannel {
    /**
     * KEK类型
     */
    private KekUsingType kekType;

    /**
     * 密钥索引
     */
    private int kekIndex;

    /**
     * 密文KEK
     */
    private byte[] kekData;

    /**
     * 密钥版本号
     */
    private int kekVersion;

    /**
     * 校验值
     */
    private byte[] checkValue;




    //构造函数
    public KekLoadRequest(KekUsingType kekType,int kekIndex,byte[] kekData,byte[] checkValue,int kekVersion){
        this.kekType = kekType;
        this.kekIndex = kekIndex;
        this.kekData = kekData;
        this.kekVersion = kekVersion;
        this.checkValue = checkValue;
    }
}
