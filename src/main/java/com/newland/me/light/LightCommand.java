/*
 * Builds a light-control command that holds a bit mask of lights plus on and off times. One
 * constructor selects a single light, and the other ORs any number of lights into the same mask.
 * Both use the bit positions blue 0, green 1, yellow 2, red 3 and magnetic-card 4.
 */
package com.newland.me.light;

import com.newland.mtype.module.common.light.LightType;
import com.newland.mtypex.conn.BaseChannel;

/**
 * 灯控制的指令
 */
public class LightCommand extends BaseChannel {

    private int timeOn;
    /**
     * 灯標示(各個BIT 表示一个灯。0 此指代码无意义，1代表蓝灯。2 代表绿灯，3 代表蓝灯和绿灯) bit0:蓝灯(0：不亮 1：亮) bit1:绿灯(0：不亮 1：亮)
     * bit2:黄灯(0：不亮 1：亮) bit3:红灯(0：不亮 1：亮) bit4:磁条灯（0：不亮 1：亮） 如果使用几个灯,把每一个灯的标识或上
     */
    private byte lightBits;
    private int timeOff;

    public LightCommand(LightType lightType, int timeOn, int timeOff) {
        this.timeOn = timeOn;
        // Plain assignment, so exactly one bit is set; a null or unlisted type leaves the mask at
        // 0.
        if (lightType == LightType.BLUE_LIGHT) {
            this.lightBits = 1 << 0;
        } else if (lightType == LightType.GREEN_LIGHT) {
            this.lightBits = 1 << 1;
        } else if (lightType == LightType.YELLOW_LIGHT) {
            this.lightBits = 1 << 2;
        } else if (lightType == LightType.RED_LIGHT) {
            this.lightBits = 1 << 3;
        } else if (lightType == LightType.MAGCARD_LIGHT) {
            this.lightBits = 1 << 4;
        }
        this.timeOff = timeOff;
    }

    /**
     * A null array gives a mask of 0, and duplicates are harmless because OR is idempotent; for
     * {GREEN_LIGHT, RED_LIGHT} the mask is binary 1010, which is 10.
     */
    public LightCommand(LightType[] lightTypes, int timeOn, int timeOff) {
        this.timeOn = timeOn;
        if (null != lightTypes) {
            for (LightType lt : lightTypes) {
                if (lt == LightType.BLUE_LIGHT) {
                    this.lightBits |= 1 << 0;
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
        this.timeOff = timeOff;
    }
}
