/*
 * Mutable holder of fixed-length byte buffers for the data elements of one EMV transaction. Each
 * array is allocated once with its declared size and is never resized or checked here. Code that
 * writes into the public arrays has to fit its data to those lengths. Readers get the arrays by
 * reference.
 */
package com.newland.emv.jni.data;

public class EmvFullParams {
    //终端验证结果
    public byte[] tvr = new byte[5];
    //拒绝行为代码默认值
    public byte[] iacDefault = new byte[5];
    //拒绝行为代码拒绝
    public byte[] iacDenial = new byte[5];
    //授权金额
    public byte[] amountAuthorized = new byte[4];
    //其他金额
    public byte[] amountOther = new byte[4];
    //应用主帐号
    public byte[] pan = new byte[7];
    /**
     * The currency field is three bytes wide, unlike most of the two-byte fields further down.
     */
    public byte[] txnCurrency = new byte[3];
    //应用版本号
    public byte[] appVersion = new byte[5];
    //发卡行应用数据
    public byte[] issuerAppData = new byte[16];
    //Application Transaction Counter，交易计数器
    public byte[] atc = new byte[2];
    //交易时间
    public byte[] txnDateTime = new byte[4];
    public byte[] interfaceDevice = new byte[6];
    //Cardholder Verification Method Result
    public byte[] cardholderVerify = new byte[2];
    //商户名
    public byte[] merchantName = new byte[15];
    public byte[] txnType = new byte[2];
    //Transaction Status Information
    public byte[] txnStatus = new byte[2];
    //交易类别
    public byte[] txnCategory = new byte[2];
    //ksn
    public byte[] ksn = new byte[8];
    //ksn
    public byte[] pinKsn = new byte[8];
    /**
     * The two largest buffers, 252 and 232 bytes, belong to this field and the next.
     */
    public byte[] issuerCert = new byte[252];
    public byte[] iccCert = new byte[232];
    public byte[] signedData = new byte[20];
    /**
     * The six identifier-style fields from here down are all six bytes, followed by a four-byte
     * and a two-byte field.
     */
    public byte[] terminalSerial = new byte[6];
    public byte[] terminalId = new byte[6];
    public byte[] merchantIdCode = new byte[6];
    public byte[] bankId = new byte[6];
    public byte[] statusBytes = new byte[4];
    public byte[] lengthBytes = new byte[2];
}
