/*
 * Print command carrying raw data, a dogear flag and a count pre-encoded as BCD.
 */
package com.newland.me.printer;

import com.newland.mtype.util.ByteUtils;
import com.newland.mtypex.conn.BaseChannel;

/**
 * 打印BCD
 */
public class PrintBcdCommand extends BaseChannel {

    private byte[] bcdCount;
    private byte[] data;
    private Boolean flag;

    public PrintBcdCommand(byte[] data, int count, Boolean dogear) {
        this.data = data;
        this.flag = dogear;
        // Only the encoded bytes are kept; the int count itself is not stored.
        bcdCount = ByteUtils.intToBCD(count, 4, true);
    }
}
