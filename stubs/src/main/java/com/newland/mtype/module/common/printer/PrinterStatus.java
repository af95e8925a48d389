// Stands in for the device SDK's com.newland.mtype.module.common.printer.PrinterStatus, which the SDK copy names but lacks;
// only what the code uses (NORMAL; OUTOF_PAPER is a status other than NORMAL, for the not-ready path).
package com.newland.mtype.module.common.printer;

public enum PrinterStatus {
	NORMAL, OUTOF_PAPER;
}
