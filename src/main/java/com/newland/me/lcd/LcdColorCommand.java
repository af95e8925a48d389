/*
 * Command pairing a color type with one flag byte, both fixed at construction.
 */
package com.newland.me.lcd;

import com.newland.mtype.module.common.lcd.ColorType;
import com.newland.mtypex.conn.BaseChannel;

public class LcdColorCommand extends BaseChannel {

    /**颜色类型 */
    private ColorType color;

    /**
     * Raw flag byte, passed through unchanged from the caller.
     */
    private byte flag;

    public LcdColorCommand(ColorType colorType,byte flag){
        this.color = colorType;
        this.flag = flag;
    }
}
