// Stands in for the device SDK's com.newland.mtype.module.common.cardreader.CommonCardType, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.cardreader;

public enum CommonCardType {
	MSCARD, ICCARD, RFCARD;
}
