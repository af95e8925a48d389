/*
 * Parameterless command whose constructor sets nothing beyond the inherited channel state.
 */
package com.newland.me.lcd;

import com.newland.mtypex.conn.BaseChannel;

public class LcdDisplayCommand extends BaseChannel {
    public LcdDisplayCommand(){
    }
}
