/*
 * Holds a single count value, stored without a range check.
 */
package com.newland.me.rfcard;

import com.newland.mtypex.command.DeviceCommand;

public class RFCountCommand extends DeviceCommand {

    private int count;
    
    public RFCountCommand(int count) {
        this.count = count;
    }

}
