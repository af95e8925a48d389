/*
 * Builds a swipe request from read models, a working key, optional card data and an encryption
 * algorithm. Both constructors delegate to configure. The three-argument constructor uses a fixed
 * default read mode and ignores the models. The four-argument constructor encodes the models as a
 * bitmask and may replace the default card data. The algorithm supplies the key-management code
 * and the algorithm fields.
 */
package com.newland.me.swiper;

import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.EncryptAlgorithm;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.conn.BaseChannel;

public class SwipeRequest extends BaseChannel {

    private byte readMode;
    private int keyIndex;
    private byte[] workKey;
    private int algorithmType;
    private byte[] random;
    private byte[] seq;
    private byte[] ext;
    private int algorithmModule;
    /**
     * Stays ten zero bytes unless configure receives non-null card data.
     */
    private byte[] cardData = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int keyManageCode;

    public SwipeRequest(SwiperReadModel[] models, WorkingKey workingKey, EncryptAlgorithm algorithm) {
        configure(true, models, workingKey, null, algorithm);
    }

    public SwipeRequest(SwiperReadModel[] models, WorkingKey workingKey,
                        byte[] cardData, EncryptAlgorithm algorithm) {
        configure(false, models, workingKey, cardData, algorithm);
    }

    /**
     * Uses the same bit layout as SwipeModeRequest, with bits 0 to 2 for the first to third track,
     * so {second} gives 0x02. Duplicates collapse.
     */
    private byte encodeReadModels(SwiperReadModel[] readModes) {

        int flag = 0;
        for (SwiperReadModel readMode : readModes) {
            switch (readMode) {
                case READ_FIRST_TRACK:
                    flag |= (0x01 << 0);
                    break;
                case READ_SECOND_TRACK:
                    flag |= (0x01 << 1);
                    break;
                case READ_THIRD_TRACK:
                    flag |= (0x01 << 2);
                    break;
                default:
                    throw new IllegalArgumentException("not support read model!");
            }
        }
        return (byte) (flag & 0xff);
    }

    /**
     * Public, so a later call overwrites the fields again. The key and read-mode fields are set
     * before the algorithm is checked, so a throw for a null or unsupported algorithm leaves those
     * fields already changed.
     */
    public void configure(boolean defaultMode, SwiperReadModel[] models, WorkingKey workingKey,
                          byte[] cardData, EncryptAlgorithm algorithm) {
        if (workingKey.isUsingOutWK()) {
            this.keyIndex = workingKey.getIndex();
            this.workKey = workingKey.getWk();
        } else {
            this.keyIndex = workingKey.getIndex();
            this.workKey = new byte[]{};
        }
        if (defaultMode) {
            // SwipeResponse.decodeReadModels reads 0x12 back as the second track only.
            this.readMode = 0x12;
        } else {
            readMode = encodeReadModels(models);
        }
        if (cardData != null) {
            this.cardData = cardData;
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
                throw new IllegalArgumentException("KEYMANAGETYPE IS NULL!");
        }
        this.algorithmType = algorithm.getAlgorithmType();
        this.random = algorithm.getRandom();
        this.seq = algorithm.getSeq();
        this.algorithmModule = algorithm.getAlgorithmModule();
        this.ext = algorithm.getExt();

    }
}
