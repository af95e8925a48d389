// Stands in for the device SDK's com.newland.mtype.module.common.rfcard.RFCardType, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.rfcard;

public enum RFCardType {
	ACARD, BCARD, M1CARD;
}
