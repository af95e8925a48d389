/*
 * Command that copies a point's x and y into two fields; a null point throws NullPointerException.
 */
package com.newland.me.lcd;

import com.newland.mtype.module.common.lcd.Point;
import com.newland.mtypex.conn.BaseChannel;

public class LcdPointCommand extends BaseChannel {

    /** 光标X坐标  */
    private int x;
    /** 光标Y坐标  */
    private int y;

    public LcdPointCommand(Point point){
        this.x = point.getX();
        this.y = point.getY();
    }

}
