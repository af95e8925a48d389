/*
 * Request that stores four int arguments as two-byte encodings made by ByteUtils.intToBytes. The
 * fields are package-private, and nothing else is done with them in this class.
 */
package com.newland.me.protocol.packet;

import com.newland.mtype.util.ByteUtils;
import com.newland.mtypex.conn.BaseChannel;

public class ShortFieldRequest extends BaseChannel {
    byte[] firstValue;
    byte[] secondValue;
    byte[] thirdValue;
    byte[] fourthValue;

    /**
     * 构造函数
     *
     * @param first first
     * @param second second
     * @param third third
     * @param fourth fourth
     */
    public ShortFieldRequest(int first, int second, int third, int fourth) {
        // Each value gets a width of two bytes. The same true flag is passed for all four fields,
        // so they share one byte order.
        this.firstValue = ByteUtils.intToBytes(first, 2, true);
        this.secondValue = ByteUtils.intToBytes(second, 2, true);
        this.thirdValue = ByteUtils.intToBytes(third, 2, true);
        this.fourthValue = ByteUtils.intToBytes(fourth, 2, true);
    }

}
