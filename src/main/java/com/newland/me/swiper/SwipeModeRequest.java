/*
 * Request that packs a set of swiper read models into a single flag byte at construction.
 */
package com.newland.me.swiper;

import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.conn.BaseChannel;

public class SwipeModeRequest extends BaseChannel {


    private byte readModeFlags;

    public SwipeModeRequest(SwiperReadModel[] readModes) {
        this.readModeFlags = encodeReadModels(readModes);
    }


    private byte encodeReadModels(SwiperReadModel[] readModes) {
        int  flag = 0;
        // ORs in one bit per model, bits 0 to 2 for the first to third track, so duplicates
        // collapse and {first, third} gives 0x05. An empty array gives 0, and a null array or null
        // element throws NullPointerException.
        for (SwiperReadModel mode : readModes) {
            switch (mode) {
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

}
