/*
 * Declares a parameterless command whose constructor only calls the parent's.
 */
package com.newland.me.rfcard;

import com.newland.mtypex.command.DeviceCommand;

public class RFEmptyCommand extends DeviceCommand {

    public RFEmptyCommand() {
        super();
    }

}
