/*
 * Holds a block index and its data array, both stored as given without checks.
 */
package com.newland.me.rfcard;

import com.newland.mtypex.command.DeviceCommand;

public class RFBlockCommand extends DeviceCommand {

    private int index;
    private byte[] data;

    public RFBlockCommand(int index, byte[] data) {
        super();
        this.index = index;
        this.data = data;
    }

}
