/*
 * Pairs an integer key type code with a key index, built through factories that fix the code: 4
 * with index -1 by default, 0 for an explicit index, and 1 to 3 for the data-encrypt, PIN-input
 * and MAC working key types.
 */
package com.newland.me.pinpad.keyload;

import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.conn.BaseChannel;

/**
 * pin密钥使用参数类
 */
public class KeyUsageParams extends BaseChannel {

    private int type;
    private int index;

    public KeyUsageParams(int type, int index){
        this.type = type;
        this.index = index;
    }

    /**
     * 默认使用参数
     */
    public static KeyUsageParams defaultParams() {
        return new KeyUsageParams(4,-1);
    }

    /**
     * 使用指定的密钥索引
     */
    public static KeyUsageParams ofIndex(int index){
        return new KeyUsageParams(0,index);
    }

    /**
     * 使用工作密钥类型指定密钥，未知类型时类型码为-1
     */
    public static KeyUsageParams ofType(WorkingKeyType type, int index) {
        // Stays -1 for any other WorkingKeyType; a null type throws NullPointerException at the
        // switch.
        int typeInt = -1;
        switch (type) {
            case DATAENCRYPT:
                typeInt = 1;
                break;
            case PININPUT:
                typeInt = 2;
                break;
            case MAC:
                typeInt = 3;
                break;
            default:
                // just do nothing
            break;
        }
        return new KeyUsageParams(typeInt,index);
    }

}
