/*
 * Holds one index value, stored without a range check.
 */
package com.newland.me.rfcard;

import com.newland.mtypex.command.DeviceCommand;

public class RFIndexCommand extends DeviceCommand {

    private int index;
    
    public RFIndexCommand(int index) {
        super();
        this.index = index;
    }

}
