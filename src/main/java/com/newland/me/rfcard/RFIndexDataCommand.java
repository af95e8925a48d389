/*
 * Holds an index and a data array, both stored as given without validation.
 */
package com.newland.me.rfcard;

import com.newland.mtypex.command.DeviceCommand;

public class RFIndexDataCommand extends DeviceCommand {

    private int index;
    private byte[] data;
    
    public RFIndexDataCommand(int index, byte[] data) {
        super();
        this.index = index;
        this.data = data;
    }
    
}
