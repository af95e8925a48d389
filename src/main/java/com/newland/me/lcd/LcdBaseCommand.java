/*
 * Empty command type that adds no fields to the BaseChannel behaviour it inherits.
 */
package com.newland.me.lcd;

import com.newland.mtypex.conn.BaseChannel;

public class LcdBaseCommand extends BaseChannel {


    public LcdBaseCommand(){
    }

}
