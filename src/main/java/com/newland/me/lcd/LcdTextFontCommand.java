/*
 * Command pairing a text string with a font size; the boxed size is never null once constructed.
 */
package com.newland.me.lcd;

import com.newland.mtypex.conn.BaseChannel;

public class LcdTextFontCommand extends BaseChannel {

    private String text;
    private Integer size;

    public LcdTextFontCommand(String str, int size) {
        this.text = str;
        this.size = size;
    }


}
