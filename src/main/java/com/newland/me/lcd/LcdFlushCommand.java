/*
 * Command holding one flush type, stored as given; a null value is accepted unchecked.
 */
package com.newland.me.lcd;

import com.newland.mtype.module.common.lcd.FlushType;
import com.newland.mtypex.conn.BaseChannel;

public class LcdFlushCommand extends BaseChannel {

    private FlushType flushType;

    public LcdFlushCommand(FlushType flushType){
        this.flushType = flushType;
    }
}
