/*
 * Command that copies a bitmap drawing request into flat fields: start point, area size and the
 * bitmap.
 */
package com.newland.me.lcd;

import android.graphics.Bitmap;

import com.newland.mtype.module.common.lcd.BitmapInfo;
import com.newland.mtypex.conn.BaseChannel;

public class LcdBitmapCommand extends BaseChannel {

    /* 绘图区域起点X坐标 */
    private int x;

    /*绘图区域起点Y坐标*/
    private int y;

    /*绘图区域宽度*/
    private int width;

    /*绘图区域高度*/
    private int height;

    /*待绘制的点阵图*/
    private Bitmap bitmap;

    /**
     * A null start point throws NullPointerException on the first line, before any field is set.
     */
    public LcdBitmapCommand(BitmapInfo bitmapInfo){
        this.x = bitmapInfo.getStartPoint().getX();
        this.y = bitmapInfo.getStartPoint().getY();
        this.width = bitmapInfo.getWidth();
        this.height = bitmapInfo.getHeight();
        this.bitmap= bitmapInfo.getBitmap();
    }

}
