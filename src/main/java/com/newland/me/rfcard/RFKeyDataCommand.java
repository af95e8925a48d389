/*
 * Holds a key mode, an index and a data array, stored as given. None of the three is checked, so
 * nulls pass through.
 */
package com.newland.me.rfcard;

import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtypex.command.DeviceCommand;

public class RFKeyDataCommand extends DeviceCommand {

    private RFKeyMode keyMode;
    private int index;
    private byte[] data;

    public RFKeyDataCommand(RFKeyMode keyMode, int index, byte[] data) {
        super();
        this.keyMode = keyMode;
        this.index = index;
        this.data = data;
    }
    
}
