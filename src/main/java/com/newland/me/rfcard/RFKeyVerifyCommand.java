/*
 * Holds a key mode, key bytes and an index, stored as given. The key array is kept by reference.
 */
package com.newland.me.rfcard;

import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtypex.command.DeviceCommand;

public class RFKeyVerifyCommand extends DeviceCommand {

    private RFKeyMode keyMode;
    private byte[] key;
    private int index;

    public RFKeyVerifyCommand(RFKeyMode keyMode, byte[] key, int index) {
        super();
        this.keyMode = keyMode;
        this.key = key;
        this.index = index;
    }

}
