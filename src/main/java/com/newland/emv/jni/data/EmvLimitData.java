/*
 * Three small fixed-size byte buffers, allocated zero-filled, grouped as one public data holder.
 */
package com.newland.emv.jni.data;

public class EmvLimitData {
    //终端验证结果
    public byte[] tvr = new byte[5];
    //当前日期
    public byte[] txnDate = new byte[3];
    //状态字
    public byte[] statusWord = new byte[2];
}
