// Stands in for the device SDK's built-in printer module (com.newland.mtype.module.common.printer.b),
// which the SDK copy names but lacks. The printer itself is not rebuilt: each text it is asked to
// print is kept in order (getPrinted()), and getStatus() reports the status last set (NORMAL at first).
package com.newland.mtype.module.common.printer;

import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class b {
	private final Vector<String> printed = new Vector<String>();
	private volatile PrinterStatus status = PrinterStatus.NORMAL;

	public PrinterStatus getStatus() {
		return status;
	}

	public void setStatus(PrinterStatus status) {
		this.status = status;
	}

	public PrinterResult print(String text, long timeout, TimeUnit unit) {
		printed.add(text);
		return PrinterResult.SUCCESS;
	}

	public Vector<String> getPrinted() {
		return printed;
	}

	public void setDensity(int density) {
	}

	public void setFontType(LiteralType literalType, FontSettingScope scope, FontType fontType) {
	}

	public void setLineSpace(int lineSpace) {
	}

	public void setWordStock(WordStockType wordStock) {
	}
}
