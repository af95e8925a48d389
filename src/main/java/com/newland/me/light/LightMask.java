/*
 * Pairs a channel byte with a bit mask of lights, using the same positions as LightCommand, from
 * bit 0 for blue up to bit 4 for the magnetic-card light.
 */
package com.newland.me.light;

import com.newland.mtype.module.common.light.LightType;
import com.newland.mtypex.conn.BaseChannel;

public class LightMask extends BaseChannel {

    private byte channel;
    private byte lightBits;

    public LightMask(byte channel, LightType[] lightTypes) {
        this.channel = channel;
        // A null array leaves the mask at 0, and unlisted types add no bit; for {BLUE_LIGHT,
        // YELLOW_LIGHT} bits 1 and 4 combine to 5.
        if (null != lightTypes) {
            for (LightType lt : lightTypes) {
                if (lt == LightType.BLUE_LIGHT) {
                    this.lightBits |= 1;
                } else if (lt == LightType.GREEN_LIGHT) {
                    this.lightBits |= 1 << 1;
                } else if (lt == LightType.YELLOW_LIGHT) {
                    this.lightBits |= 1 << 2;
                } else if (lt == LightType.RED_LIGHT) {
                    this.lightBits |= 1 << 3;
                } else if (lt == LightType.MAGCARD_LIGHT) {
                    this.lightBits |= 1 << 4;
                }
            }

        }
    }
}
