/*
 * Response holding x and y coordinates; getPoint builds a fresh Point from them on every call.
 */
package com.newland.me.lcd;

import com.newland.mtype.module.common.lcd.Point;
import com.newland.mtypex.response.CommandResponse;

public class LcdPointResponse extends CommandResponse {

    private int x;
    private int y;

    public Point getPoint() {
        return new Point(x,y);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
