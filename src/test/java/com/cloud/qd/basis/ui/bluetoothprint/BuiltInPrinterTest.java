/*
 * Runs a saved sale through the print screen with Build.HOST forced to "newland" and the
 * "printway" preference set to 2, then checks the output recorded by the helper's printer object.
 * Setup clears that recorded output and resets the status to NORMAL, so each test sees only its
 * own prints, and the real host value is put back after each test. Printing finishes
 * asynchronously, so the tests poll the recorded list in short idle steps. They then read the
 * sale's isprint column straight from the Dlyndx table to see whether it was marked printed.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.PrintConfigEntity;
import com.cloud.qd.basis.datainfo.entity.PrintSettingEntity;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtype.module.common.printer.b;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Printing a saved sale on the device's built-in printer (print mode 2 on a "newland" device). */
@RunWith(RobolectricTestRunner.class)
public class BuiltInPrinterTest {
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
	private final BluetoothPrintTest documents = new BluetoothPrintTest();
	/**
	 * Read when the test object is built, before setup overrides it, so restoreHost can put the
	 * real value back.
	 */
	private final String host = Build.HOST;
	private b printer;

	@Before
	public void newlandDeviceInPrintMode2() {
		// Host and print mode are written before the printer is fetched and before any print
		// screen opens, so everything started later in the test sees them.
		ReflectionHelpers.setStaticField(Build.class, "HOST", "newland");
		app.getSharedPreferences("onesunsoft", Context.MODE_PRIVATE).edit().putInt("printway", 2).commit();
		documents.baseData();
		printer = BluetoothPrinterHelper.getInstance(app).getPrinter();
		// The printer comes from the helper's getInstance, so earlier prints may still be
		// recorded; clearing them makes the size checks count only this test's output.
		printer.getPrinted().clear();
		printer.setStatus(PrinterStatus.NORMAL);
	}

	@After
	public void restoreHost() {
		ReflectionHelpers.setStaticField(Build.class, "HOST", host);
	}

	/**
	 * Returns the isprint value from the first row and first column of the query result, as a
	 * string: "1" once the sale has printed and "0" before.
	 */
	private String isprint(DlyndxEntity bill) {
		return app.getDbFactory().getDbcommon().querySql("select isprint from Dlyndx where Vchcode = ?", bill.getVchcode() + "").getData()[0][0];
	}

	@Test
	public void saleGoesTo58mmTextOnTheBuiltInPrinterAndIsMarkedPrinted() throws Exception {
		DlyndxEntity sale = documents.savedSale();
		BlueToothESCActivity screen = BluetoothPrintTest.printScreen("DlyndxEntity", sale);
		// Polls at most 100 times at 50 ms each, about 5 seconds, and stops as soon as anything is
		// recorded.
		for (int i = 0; i < 100 && printer.getPrinted().isEmpty(); i++)
			AppHost.idle(50);
		assertTrue(screen.isFinishing());
		assertEquals(1, printer.getPrinted().size());
		String text = printer.getPrinted().get(0);
		assertTrue(text.contains("销售单"));
		assertTrue(text.contains("编号:XS-0001"));
		assertTrue(text.contains("[001]Green tea"));
		// These are the quantity, price and amount columns: 3.0 × 12.5 = 37.5.
		assertTrue(text.contains("3.0box   12.5     37.5"));
		assertTrue(text.contains("[002]Rice"));
		assertTrue(text.contains("合计:5.0"));
		assertTrue(text.contains("收款金额:117.5"));
		// No printed line may be wider than 32 characters.
		assertTrue(BluetoothPrintTest.widest(text) <= 32);
		// The printed flag is written after the text reaches the printer, so the test idles again
		// before reading it.
		AppHost.idle(200);
		assertEquals("1", isprint(sale));
	}

	@Test
	public void footerWhoseNameHoldsAPercentSignIsPrinted() throws Exception {
		PrintConfigEntity config = new SettingsDao(app).selectPrintSettingsEntity();
		PrintSettingEntity footer = new PrintSettingEntity();
		footer.setSettingType(1); // a footer row, as the print settings screen saves it
		footer.setSettingName("满100%送");
		footer.setSettingValue("纸巾");
		config.getVector().add(footer);
		assertTrue(new SettingsDao(app).insertPrintSettingsEntity(config));
		DlyndxEntity sale = documents.savedSale();
		BluetoothPrintTest.printScreen("DlyndxEntity", sale);
		for (int i = 0; i < 100 && printer.getPrinted().isEmpty(); i++)
			AppHost.idle(50);
		assertEquals(1, printer.getPrinted().size());
		// The percent sign in the setting name must come out unchanged, followed by a full-width
		// colon, padding and then the value.
		assertTrue(printer.getPrinted().get(0).contains("满100%送：        纸巾"));
		AppHost.idle(200);
		assertEquals("1", isprint(sale));
	}

	@Test
	public void printerOutOfPaperShowsItsStateAndPrintsNothing() throws Exception {
		// The status is set before the screen opens, so the print attempt finds the printer out of
		// paper.
		printer.setStatus(PrinterStatus.OUTOF_PAPER);
		DlyndxEntity sale = documents.savedSale();
		BluetoothPrintTest.printScreen("DlyndxEntity", sale);
		// Waits at most 60 × 50 ms, about 3 seconds, for any toast to appear.
		for (int i = 0; i < 60 && ShadowToast.getTextOfLatestToast() == null; i++)
			AppHost.idle(50);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("OUTOF_PAPER"));
		assertTrue(printer.getPrinted().isEmpty());
		// Nothing was printed, so the flag must still be "0".
		assertEquals("0", isprint(sale));
	}
}
