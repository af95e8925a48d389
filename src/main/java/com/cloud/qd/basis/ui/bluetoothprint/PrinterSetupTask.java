/*
 * Connects through printManager, stores its printer in activity.printer, and sets density 7, a
 * normal Chinese font, line spacing 1 and the 24-pixel word stock. It then calls print_string_pos.
 * The settings must come after getPrinter because they act on the printer it returns.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import com.newland.mtype.module.common.printer.FontSettingScope;
import com.newland.mtype.module.common.printer.FontType;
import com.newland.mtype.module.common.printer.LiteralType;
import com.newland.mtype.module.common.printer.WordStockType;

class PrinterSetupTask implements Runnable {

	private final BlueToothESCActivity activity;

	PrinterSetupTask(BlueToothESCActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		activity.printManager.connectDevice();
		activity.printer = activity.printManager.getPrinter();

		// 设置字体密度
		activity.printer.setDensity(7);
		// 设置字体
		activity.printer.setFontType(LiteralType.CHINESE,
				FontSettingScope.HEIGHT, FontType.NORMAL);
		// 设置行距
		activity.printer.setLineSpace(1);

		activity.printer.setWordStock(WordStockType.PIX_24);

		activity.print_string_pos();
	}
}
