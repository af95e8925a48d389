/*
 * Holds a key mode, key bytes, an index and a data array, all stored as given. Both arrays are
 * kept by reference, not copied.
 */
package com.newland.me.rfcard;

import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtypex.command.DeviceCommand;

public class RFKeyLoadCommand extends DeviceCommand {
    
    private RFKeyMode keyMode;
    private byte[] key;
    private int index;
    private byte[] data;
    
    public RFKeyLoadCommand(RFKeyMode keyMode, byte[] key, int index, byte[] data) {
        super();
        this.keyMode = keyMode;
        this.key = key;
        this.index = index;
        this.data = data;
    }
    
}
