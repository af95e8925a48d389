/*
 * Declares a command type whose only member is a class-level logger.
 */
package com.newland.me.deviceinfo;

import com.newland.mtype.logging.Logger;
import com.newland.mtype.logging.LoggerFactory;
import com.newland.mtypex.command.DeviceCommand;

public class DeviceLogHolder extends DeviceCommand {
    
    private static Logger logger = LoggerFactory.getLogger(DeviceLogHolder.class);

}
