// Stands in for the device SDK's com.newland.mtype.module.common.printer.WordStockType, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.printer;

public enum WordStockType {
	PIX_24;
}
