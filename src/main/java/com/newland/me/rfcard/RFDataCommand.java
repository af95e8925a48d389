/*
 * Wraps one data array, stored by reference as given.
 */
package com.newland.me.rfcard;

import com.newland.mtypex.command.DeviceCommand;

public class RFDataCommand extends DeviceCommand {

    private byte[] data;

    public RFDataCommand(byte[] data) {
        super();
        this.data = data;
    }

}
