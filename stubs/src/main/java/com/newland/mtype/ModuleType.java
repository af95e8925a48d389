// Stands in for the device SDK's com.newland.mtype.ModuleType, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype;

public enum ModuleType {
	COMMON_SWIPER, COMMON_ICCARDREADER, COMMON_RFCARDREADER;
}
