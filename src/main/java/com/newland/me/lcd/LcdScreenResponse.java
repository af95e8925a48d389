/*
 * Response holding screen x, y and screen type, readable one by one or combined.
 */
package com.newland.me.lcd;

import com.newland.mtype.module.common.lcd.ScreenInfo;
import com.newland.mtype.module.common.lcd.ScreenType;
import com.newland.mtypex.response.CommandResponse;

public class LcdScreenResponse extends CommandResponse {

    private int x;
    private int y;
    private ScreenType screenType;

    public ScreenInfo getScreenInfo() {
        // A fresh ScreenInfo is built from the three fields on each call.
        return new ScreenInfo(x,y,screenType);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public ScreenType getScreenType() {
        return screenType;
    }
}
