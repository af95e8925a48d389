/*
 * Wraps a single byte array as a device command, stored by reference, so later changes made by the
 * caller show in the command.
 */
package com.newland.me.deviceinfo;

import com.newland.mtype.logging.Logger;
import com.newland.mtype.logging.LoggerFactory;
import com.newland.mtypex.command.DeviceCommand;

public class DataCommand extends DeviceCommand {

    private static Logger logger = LoggerFactory.getLogger(DataCommand.class);

    byte[] data;

    public DataCommand(byte[] data) {
        super();
        this.data = data;
    }

}
