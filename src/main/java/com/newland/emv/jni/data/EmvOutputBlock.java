/*
 * Public holder of four fixed-size byte buffers, 58 bytes in total, that callers fill and read
 * directly.
 */
package com.newland.emv.jni.data;

public class EmvOutputBlock {
    //随机数
    public byte[] randomNumber = new byte[16];
    //哈希值
    public byte[] hash = new byte[20];
    //签名
    public byte[] signature = new byte[20];
    //保留区字段
    public byte[] reserved = new byte[2];
    
}
