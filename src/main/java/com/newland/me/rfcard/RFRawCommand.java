/*
 * Wraps one raw data array, stored by reference as given.
 */
package com.newland.me.rfcard;

import com.newland.mtypex.command.DeviceCommand;

public class RFRawCommand extends DeviceCommand {

    private byte[] data;

    public RFRawCommand(byte[] data) {
        super();
        this.data = data;
    }

}
