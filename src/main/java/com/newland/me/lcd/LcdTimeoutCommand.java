/*
 * Command storing a timeout converted to whole seconds, truncating, e.g. 2500 milliseconds becomes
 * 2.
 */
package com.newland.me.lcd;

import com.newland.mtypex.conn.BaseChannel;

import java.util.concurrent.TimeUnit;

public class LcdTimeoutCommand extends BaseChannel {

    private int timeoutSeconds;

    public LcdTimeoutCommand(long timeout, TimeUnit timeUnit) {
        timeoutSeconds = (int) timeUnit.toSeconds(timeout);
    }

}
