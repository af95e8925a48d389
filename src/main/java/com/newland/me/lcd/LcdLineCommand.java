/*
 * Command that flattens a line's start point, end point and color into five fields.
 */
package com.newland.me.lcd;

import com.newland.mtype.module.common.lcd.ColorType;
import com.newland.mtype.module.common.lcd.Line;
import com.newland.mtypex.conn.BaseChannel;

public class LcdLineCommand extends BaseChannel {

    /**起点X坐标 */
    private int startX;

    /**起点Y坐标  */
    private int startY;

    /**结束点X坐标 */
    private int endX;

    /** 结束点Y坐标  */
    private int endY;

    /** 线条的颜色 */
    private ColorType color;

    /**
     * Both points must be non-null; coordinates pass through unchecked, so a zero-length line with
     * equal ends is accepted.
     */
    public LcdLineCommand(Line line) {
        this.startX = line.getStartPoint().getX();
        this.startY = line.getStartPoint().getY();
        this.endX = line.getEndPoint().getX();
        this.endY = line.getEndPoint().getY();
        this.color = line.getColor();
    }
}
