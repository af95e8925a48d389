// Stands in for the device SDK's com.newland.mtype.module.common.printer.ThrowType, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.printer;

public enum ThrowType {
	BY_LINE;
}
