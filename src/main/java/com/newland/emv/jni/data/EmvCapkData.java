/*
 * Plain holder of four public byte buffers, each preallocated at a fixed size that callers fill
 * and read directly.
 */
package com.newland.emv.jni.data;

public class EmvCapkData {
    //商户号
    public byte[] merchantId = new byte[12];
    public byte[] scriptData = new byte[100];
    //长度
    public byte[] lengthCode = new byte[2];
    //发卡行公钥证书
    public byte[] issuerCertificate = new byte[256];
}
