/*
 * Builds a PIN request from an account number, card number, working key and encryption algorithm.
 * The algorithm's key-management type becomes a numeric code, and its algorithm type, random,
 * sequence and extra bytes are copied in.
 */
package com.newland.me.swiper;

import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.EncryptAlgorithm;
import com.newland.mtypex.conn.BaseChannel;

/**
 * <p>请求</p>
 */
public class PinRequest extends BaseChannel {

    /**
     * Fixed at 0x12, and the constructor never changes it.
     */
    private byte keyIndexType = 0x12;
    private String accountNo;
    private String cardNo;
    private byte[] seq;
    private byte[] workKey;
    private byte[] random;
    private byte[] ext;
    private int keyIndex;
    private int algorithmType;
    private int keyManageCode;

    public PinRequest(String accountNo, String cardNo, WorkingKey workingKey, EncryptAlgorithm algorithm) {
        // Both branches take the key index, but only an external working key also supplies its key
        // bytes; otherwise an empty array is used. A null workingKey throws NullPointerException
        // here, before the algorithm check runs.
        if (workingKey.isUsingOutWK()) {
            this.keyIndex = workingKey.getIndex();
            this.workKey = workingKey.getWk();
        } else {
            this.keyIndex = workingKey.getIndex();
            this.workKey = new byte[]{};
        }

        if (algorithm == null) {
            throw new IllegalArgumentException("ALGORITHM IS NULL!");
        }

        KeyManageType keyManageType = algorithm.getKeyManageType();
        // MKSK maps to 0xFF, DUKPT to 0x01 and FIXED to 0x02. A null type throws
        // NullPointerException from the switch.
        switch(keyManageType) {
            case MKSK:
                this.keyManageCode = 0xFF;
                break;
            case DUKPT:
                this.keyManageCode = 0x01;
                break;
            case FIXED:
                this.keyManageCode = 0x02;
                break;
            default:
                throw new IllegalArgumentException("KEYMANAGETYPE IS UNSUPPORT!");
        }

        this.accountNo = accountNo;
        this.cardNo = cardNo;
        this.algorithmType = algorithm.getAlgorithmType();
        this.random = algorithm.getRandom();
        this.seq = algorithm.getSeq();
        this.ext = algorithm.getExt();

    }

}
