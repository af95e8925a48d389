/*
 * Command holding one text string, stored exactly as passed, null included.
 */
package com.newland.me.lcd;

import com.newland.mtypex.conn.BaseChannel;

public class LcdTextCommand extends BaseChannel {

    private String text;

    public LcdTextCommand(String str) {
        text = str;
    }
}
