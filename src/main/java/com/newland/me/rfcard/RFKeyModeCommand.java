/*
 * Holds a key mode and an index, both stored as given without validation.
 */
package com.newland.me.rfcard;

import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtypex.command.DeviceCommand;

public class RFKeyModeCommand extends DeviceCommand {

    private RFKeyMode keyMode;
    private int index;

    public RFKeyModeCommand(RFKeyMode keyMode, int index) {
        super();
        this.keyMode = keyMode;
        this.index = index;
    }
    
}
