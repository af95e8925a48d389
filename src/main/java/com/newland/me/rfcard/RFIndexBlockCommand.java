/*
 * Holds an index and a data array, stored as given; same shape as RFBlockCommand.
 */
package com.newland.me.rfcard;

import com.newland.mtypex.command.DeviceCommand;

public class RFIndexBlockCommand extends DeviceCommand {

    private int index;
    private byte[] data;

    public RFIndexBlockCommand(int index, byte[] data) {
        super();
        this.index = index;
        this.data = data;
    }

}
