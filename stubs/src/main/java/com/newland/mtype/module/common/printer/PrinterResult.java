// Stands in for the device SDK's com.newland.mtype.module.common.printer.PrinterResult, which the SDK copy names but lacks;
// only what the copy uses (SUCCESS is what the printer stand-in b reports).
package com.newland.mtype.module.common.printer;

public enum PrinterResult {
	SUCCESS
}
