/*
 * Command that flattens a filled-rectangle description into separate fields for start point, size,
 * fill type and color.
 */
package com.newland.me.lcd;

import com.newland.mtype.module.common.lcd.ColorType;
import com.newland.mtype.module.common.lcd.FilledRect;
import com.newland.mtype.module.common.lcd.FilledType;
import com.newland.mtypex.conn.BaseChannel;

public class LcdFilledRectCommand extends BaseChannel {

    /** 填充矩形起点X坐标  */
    private int startX;

    /** 填充矩形起点Y坐标  */
    private int startY;

    /** 填充矩形宽度  */
    private int width;

    /** 填充矩形高度  */
    private int height;

    /** 填充矩形填充类型  */
    private FilledType filledType;

    /** 填充矩形颜色  */
    private ColorType color;

    /**
     * The start point must be non-null; size, fill type and color are copied with no range checks,
     * so negative or off-screen values pass through.
     */
    public LcdFilledRectCommand(FilledRect rect){
        this.startX = rect.getStartPoint().getX();
        this.startY = rect.getStartPoint().getY();
        this.width = rect.getWidth();
        this.height= rect.getHeight();
        this.filledType = rect.getFilledType();
        this.color= rect.getColor();
    }

}
