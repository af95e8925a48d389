// Stands in for the device SDK's com.newland.mtype.module.common.iccard.ICCardSlotState, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.iccard;

public enum ICCardSlotState {
	NO_CARD, CARD_INSERTED, CARD_POWERED;
}
