// Stands in for the device SDK's com.newland.mtype.module.common.iccard.ICCardSlot, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.iccard;

public enum ICCardSlot {
	IC1, IC2, IC3, SAM1, SAM2, SAM3;
}
