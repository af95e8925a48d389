/*
 * Holds a card type and an index, stored as given with no check on either value.
 */
package com.newland.me.rfcard;

import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.command.DeviceCommand;

public class RFCardTypeCommand extends DeviceCommand {

    private RFCardType cardType;
    private int index;
    
    public RFCardTypeCommand(RFCardType cardType, int index) {
        super();
        this.cardType = cardType;
        this.index = index;
    }
    
}
