/*
 * Declares a command type with no parameters and an empty public constructor.
 */
package com.newland.me.rfcard;

import com.newland.mtypex.command.DeviceCommand;

public class RFBaseCommand extends DeviceCommand {

    public RFBaseCommand() {}
    
}
