/*
 * Command that carries one on/off value, chosen at construction and never changed.
 */
package com.newland.me.lcd;

import com.newland.mtypex.conn.BaseChannel;

public class LcdBooleanCommand extends BaseChannel {

    private boolean enabled;

    public LcdBooleanCommand(boolean enabled){
        this.enabled = enabled;
    }


}
