/*
 * Command holding a single display type, stored exactly as given; null is not rejected.
 */
package com.newland.me.lcd;

import com.newland.mtype.module.common.lcd.DispType;
import com.newland.mtypex.conn.BaseChannel;

public class LcdDispTypeCommand extends BaseChannel {

    /**
     * 显示类型
     */
    private DispType dispType;

    public LcdDispTypeCommand(DispType dispType){
        this.dispType = dispType;
    }
}
