// Stands in for the device SDK's com.newland.mtype.module.common.printer.PrintMacCheckType, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.printer;

public enum PrintMacCheckType {
	MAC_NONE, MAC_X99;
}
