/*
 * Holds the fixed density 0x30 and takes no arguments.
 */
package com.newland.me.printer2;

import com.newland.mtypex.command.DeviceCommand;

public class DefaultDensityCommand extends DeviceCommand {

    private int density = 0x30;
    
    public DefaultDensityCommand() {
        this.density = 0x30;
    }

}
