package com.newland.emv.jni.data;

/**
 * candidateList is preallocated to 31*8 = 248 bytes; the other fields are much smaller.
 */
public class EmvTermInfo {
    //应用白名单列表
    public byte[] candidateList = new byte[31*8];
    //货币代码
    public byte[] currencyCode = new byte[3];
    //应用版本号
    public byte[] appVersion = new byte[20];
    //Application Transaction Counter
    public byte[] atc = new byte[4];
    //CVM执行结果
    public byte[] cvmResults = new byte[5];
    //交易类型
    public byte[] txnType = new byte[3];
}
