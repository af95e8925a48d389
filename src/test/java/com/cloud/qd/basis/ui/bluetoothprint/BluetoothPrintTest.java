/*
 * Tests the Bluetooth print screen with documents written straight through the DAOs, capturing
 * what the screen sends to Robolectric's Bluetooth socket and decoding it as GBK text. baseData
 * brings the schema up to date and seeds the rows the documents refer to. Each document is saved,
 * then reloaded and recalculated as its list screen does before the screen gets it. print waits
 * for PrinterHelper's static socket to appear, drains it on a thread until the field is cleared,
 * and returns the text. Tests cover the default and 80 mm layouts, each document kind, refusals, a
 * failing print and the isprint flag.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.qd.basis.dao.Database;
import com.cloud.qd.basis.dao.DbUpdater;
import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.DlyNdxOrderDao;
import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.dao.StockCheckDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity;
import com.cloud.qd.basis.datainfo.entity.BakPtypeStockEntity;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.datainfo.entity.StockCheckEntity;
import com.cloud.qd.basis.datainfo.entity.PrintConfigEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Printing saved documents to a paired Bluetooth printer. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintTest {
	/**
	 * The single device pairPrinter bonds, so the print screen lists exactly one printer.
	 */
	static final String MAC = "00:11:22:33:44:55";
	/**
	 * Every DAO and query here works on this application's common database.
	 */
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	@Before
	public void baseData() {
		// Must run before the inserts below so the tables exist.
		new DbUpdater(app).executeUpdate(); // as the splash screen does
		Database db = app.getDbFactory().getDbcommon();
		// goods, units, partner, stock, employee, department and account rows as the download leaves them
		db.execSql("insert into ptype (ptypeid, ParId, pusercode, pfullname, pname, ModifiedOn) values (?,?,?,?,?,?)", "00001", "00000", "P1", "Green tea", "Green tea", "2026-01-01");
		db.execSql("insert into ptype (ptypeid, ParId, pusercode, pfullname, pname, ModifiedOn) values (?,?,?,?,?,?)", "00002", "00000", "P2", "Rice", "Rice", "2026-01-01");
		// Each goods has one base unit with rate 1, so quantities print in that unit's name: box
		// for tea, bag for rice.
		db.execSql("insert into xw_PtypeUnit (PTypeId, Unit1, URate, IsBase, Ordid) values (?,?,?,?,?)", "00001", "box", "1", "1", "1");
		db.execSql("insert into xw_PtypeUnit (PTypeId, Unit1, URate, IsBase, Ordid) values (?,?,?,?,?)", "00002", "bag", "1", "1", "1");
		db.execSql("insert into btype (btypeid, bfullname, bname) values (?,?,?)", "00011", "Corner shop", "Corner shop");
		db.execSql("insert into Stock (ktypeid, kfullname) values (?,?)", "00021", "Main store");
		db.execSql("insert into employee (etypeid, efullname) values (?,?)", "00002", "alice");
		db.execSql("insert into Department (dtypeid, dfullname) values (?,?)", "00031", "Sales");
		db.execSql("insert into atype (atypeid, afullname, ausercode) values (?,?,?)", "00041", "Cash", "A1");
	}

	/**
	 * A line with no discount (discount 1, discount price equal to price) whose total is qty ×
	 * price, e.g. 3 × 12.5 = 37.5; every line uses warehouse 00021 and unit 1.
	 */
	static BakDlyEntity line(String ptypeid, String name, double qty, double price) {
		BakDlyEntity d = new BakDlyEntity();
		d.setPtypeId(ptypeid);
		d.setPfullname(name);
		d.setQty(qty);
		d.setPrice(price);
		d.setDiscountPrice(price);
		d.setDiscount(1);
		d.setTotal(qty * price);
		d.setUnitId(1);
		d.setUnitRate(1);
		d.setKtypeid("00021");
		return d;
	}

	/** A sale saved as the sale screen saves it. */
	DlyndxEntity savedSale() {
		DlyndxEntity sale = new DlyndxEntity();
		sale.setVchType(6);
		sale.setNumber("XS-0001");
		sale.setDate("2026-12-17");
		sale.setBtypeid("00011");
		sale.setEtypeid("00002");
		sale.setDeptID("00031");
		sale.setKtypeid("00021");
		sale.setAtypeid("00041");
		sale.setDiscount(1);
		sale.getDetails().add(line("00001", "Green tea", 3, 12.5));
		sale.getDetails().add(line("00002", "Rice", 2, 40));
		// Totals are set to match the lines rather than computed: 37.5 + 80 = 117.5, printed as
		// both the total and the received amount.
		sale.setTotal(117.5);
		sale.setATotal(117.5);
		// The insert must report success before the row is reloaded.
		assertTrue(new DlyndxDao(app).insertDlyndx(sale, false));
		// The reloaded entity is returned, so the Vchcode later used for the isprint checks comes
		// from the database.
		return asTheDraftListLoadsIt(app);
	}

	/** The last saved document, loaded as the draft list loads it before printing. */
	static DlyndxEntity asTheDraftListLoadsIt(MyApplication app) {
		// The newest document is taken as the one with the highest Vchcode.
		String vchcode = app.getDbFactory().getDbcommon().querySql("select max(Vchcode) from Dlyndx").getData()[0][0];
		DlyndxEntity bill = new DlyndxDao(app).getDlyndx(app, vchcode);
		for (BakDlyEntity d : bill.getDetails())
			d.setVector(new PtypeDao(app).GetPtypeUnitAndPricesList("", d.getPtypeId(), bill.getVchType()));
		bill.calculate();
		return bill;
	}

	/** Widest line of a print, in printer columns (GBK bytes). */
	static int widest(String text) throws Exception {
		int widest = 0;
		for (String l : text.split("\n"))
			widest = Math.max(widest, l.getBytes("GBK").length);
		return widest;
	}

	static void pairPrinter() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Enabled with one bonded device; without this the screen asks to turn Bluetooth on, as
		// the second test shows.
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(MAC)));
	}

	static BlueToothESCActivity printScreen(String extra, java.io.Serializable entity) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlueToothESCActivity.class);
		// The extra key names the entity class the screen reads: DlyndxEntity, DlyNdxOrderEntity
		// or StockCheckEntity here.
		intent.putExtra(extra, entity);
		return (BlueToothESCActivity) AppHost.start(intent);
	}

	/** Picks the first listed printer and presses print. */
	static void choosePrinterAndPrint(BlueToothESCActivity screen) {
		// Robolectric hands out one RFCOMM socket per run; a device makes a new one per connection
		ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
		ListView devices = screen.findViewById(R.id.devplist);
		// Selecting row 0 is required; pressing print with no row chosen is refused with a toast,
		// as the second test shows.
		devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
		screen.findViewById(R.id.btn_print_logic).performClick();
	}

	/** Prints on the first listed printer and hands back what the printer received. */
	static String print(BlueToothESCActivity screen) throws Exception {
		choosePrinterAndPrint(screen);
		// The connection is only visible through PrinterHelper's static socket field, so it is
		// polled for up to 200 rounds of AppHost.idle(50).
		BluetoothSocket socket = null;
		for (int i = 0; i < 200 && socket == null; i++) {
			AppHost.idle(50);
			socket = ReflectionHelpers.getStaticField(PrinterHelper.class, "socket");
		}
		// The shadow socket's sink yields everything the screen wrote to the socket's output
		// stream.
		final InputStream sink = shadowOf(socket).getOutputStreamSink();
		final ByteArrayOutputStream got = new ByteArrayOutputStream();
		// Reading on its own thread lets the main looper keep running the print while bytes pile
		// up; end of stream or any exception ends the loop.
		Thread reader = new Thread(() -> {
			byte[] buf = new byte[512];
			try {
				for (int n; (n = sink.read(buf)) >= 0;)
					got.write(buf, 0, n);
			} catch (Exception end) {
			}
		});
		reader.start();
		// The socket field being cleared again marks the print as finished.
		for (int i = 0; i < 200 && ReflectionHelpers.getStaticField(PrinterHelper.class, "socket") != null; i++)
			AppHost.idle(50);
		// The bounded join keeps a sink that never ends from hanging the test; whatever arrived is
		// still returned.
		reader.join(2000);
		AppHost.idle(100);
		// Decoded as GBK, the same encoding widest counts columns in.
		return new String(got.toByteArray(), "GBK");
	}

	@Test
	public void saleOnPairedPrinterPrintsGoodsQuantitiesAndTotalsIn58mmOr80mm() throws Exception {
		pairPrinter();
		DlyndxEntity sale = savedSale();
		// The expected lines follow from the sale: 3.0 box at 12.5 is 37.5, 2.0 bag at 40.0 is
		// 80.0, and the summary is 3 + 2 = 5.0 for 117.5; [001] and [002] are line positions, not
		// goods ids.
		String text = print(printScreen("DlyndxEntity", sale));
		assertTrue(text.contains("销售单"));
		assertTrue(text.contains("[001]Green tea"));
		assertTrue(text.contains("3.0box   12.5     37.5"));
		assertTrue(text.contains("[002]Rice"));
		assertTrue(text.contains("2.0bag   40.0     80.0"));
		assertTrue(text.contains("5.0               117.5"));
		assertTrue(text.contains("收款金额117.5"));
		// With the default printer type the widest line is exactly 32 columns.
		assertEquals(32, widest(text));
		// A completed print sets isprint to 1 on the stored row.
		assertEquals("1", app.getDbFactory().getDbcommon().querySql("select isprint from Dlyndx where Vchcode = ?", sale.getVchcode() + "").getData()[0][0]);

		PrintConfigEntity config = new SettingsDao(app).selectPrintSettingsEntity();
		config.setPrinterType(1); // 80 mm, as the print settings screen saves it
		assertTrue(new SettingsDao(app).insertPrintSettingsEntity(config));
		// A new screen is started after the setting is saved, and the same sale prints with wider
		// spacing.
		text = print(printScreen("DlyndxEntity", sale));
		assertTrue(text.contains("[001]Green tea"));
		assertTrue(text.contains("       3.0box       12.5           37.5"));
		assertTrue(text.contains("合计:  5.0                         117.5"));
		assertTrue(text.contains("收款金额:117.5"));
		// The wider layout passes 32 columns but stays within 48.
		assertTrue(widest(text) > 32 && widest(text) <= 48);

		// a sale with a department and no handler
		app.getDbFactory().getDbcommon().execSql("update Dlyndx set etypeid = null where Vchcode = ?", sale.getVchcode() + "");
		// Reloaded after the update so the printed entity has no handler; the print must still
		// reach the received amount.
		assertTrue(print(printScreen("DlyndxEntity", asTheDraftListLoadsIt(app))).contains("收款金额:117.5"));
	}

	@Test
	public void bluetoothOffOrNoPrinterChosenSaysSoAndPrintsNothing() throws Exception {
		DlyndxEntity sale = savedSale();
		BlueToothESCActivity screen = printScreen("DlyndxEntity", sale);
		// With Bluetooth off, the screen asks the system to enable it as soon as it is created.
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).getNextStartedActivity().getAction());
		screen.findViewById(R.id.btn_print_logic).performClick();
		AppHost.idle(500);
		assertEquals("请先连接蓝牙打印机（菜单->搜索）", ShadowToast.getTextOfLatestToast());

		pairPrinter();
		screen = printScreen("DlyndxEntity", sale);
		// The bonded device is listed, but no row has been clicked.
		assertEquals(1, ((ListView) screen.findViewById(R.id.devplist)).getAdapter().getCount());
		screen.findViewById(R.id.btn_print_logic).performClick();
		AppHost.idle(500);
		assertEquals("您没有选择打印机", ShadowToast.getTextOfLatestToast());
		// Refused prints open no socket and leave isprint at 0.
		assertNull(ReflectionHelpers.getStaticField(PrinterHelper.class, "socket"));
		assertEquals("0", app.getDbFactory().getDbcommon().querySql("select isprint from Dlyndx where Vchcode = ?", sale.getVchcode() + "").getData()[0][0]);

		// the printer search from the menu ends when its wait dialog is cancelled
		shadowOf(screen).clickMenuItem(R.id.menu_print_bill);
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idle(500);
		// printTask is read from the screen to confirm the search task has finished.
		assertEquals(android.os.AsyncTask.Status.FINISHED, screen.printTask.getStatus());

		// a print that throws partway (the customer's name holds a percent sign) says so
		app.getDbFactory().getDbcommon().execSql("update btype set bfullname = ?", "满100%超市");
		// Reloaded so the printed entity carries the new customer name.
		choosePrinterAndPrint(printScreen("DlyndxEntity", asTheDraftListLoadsIt(app)));
		// The failure toast can come late, so it is polled for up to 100 rounds of
		// AppHost.idle(50).
		for (int i = 0; i < 100 && !"打印失败！".equals(ShadowToast.getTextOfLatestToast()); i++)
			AppHost.idle(50);
		assertEquals("打印失败！", ShadowToast.getTextOfLatestToast());
		// A failed print leaves the document marked unprinted.
		assertEquals("0", isprint("Dlyndx", sale.getVchcode()));
	}

	/**
	 * Reads the isprint column of the row with this Vchcode from the named table; shared by the
	 * Dlyndx, DlyNdxOrder and StockCheck checks.
	 */
	private String isprint(String table, int vchcode) {
		return app.getDbFactory().getDbcommon().querySql("select isprint from " + table + " where Vchcode = ?", vchcode + "").getData()[0][0];
	}

	/** A payment or receipt saved as its screen saves it: account lines. */
	private DlyndxEntity savedMoney(int vchType, String number) {
		// One account line of 250 with a matching total; the test uses vchType 3 and 8.
		DlyndxEntity doc = new DlyndxEntity();
		doc.setVchType(vchType);
		doc.setNumber(number);
		doc.setDate("2026-12-17");
		doc.setBtypeid("00011");
		doc.setEtypeid("00002");
		doc.setDeptID("00031");
		doc.setDiscount(1);
		BakDlyEntity cash = new BakDlyEntity();
		cash.setAtypeId("00041");
		cash.setAfullName("Cash");
		cash.setTotal(250);
		doc.getDetails().add(cash);
		doc.setTotal(250);
		// Saved through the money-document insert, which takes two flags, both false here.
		assertTrue(new DlyndxDao(app).insertDlyndx_IOMoney(doc, false, false));
		return asTheDraftListLoadsIt(app);
	}

	@Test
	public void orderStockCountPaymentAndReceiptPrintTheirLinesAndTotals() throws Exception {
		pairPrinter();
		DlyNdxOrderEntity order = new DlyNdxOrderEntity();
		order.setVchType(4);
		order.setNumber("XD-0001");
		order.setDate("2026-12-17");
		order.setBtypeid("00011");
		order.setEtypeid("00002");
		order.setDeptID("00031");
		order.setKtypeid("00021");
		order.setDefdiscount(1);
		// 4 boxes at 12.5 make the 50.0 set as the line and order totals.
		BakDlyOrderEntity tea = new BakDlyOrderEntity();
		tea.setPtypeId("00001");
		tea.setPfullname("Green tea");
		tea.setQty(4);
		tea.setPrice(12.5);
		tea.setDiscountPrice(12.5);
		tea.setDiscount(1);
		tea.setTotal(50);
		tea.setUnitId(1);
		tea.setUnitRate(1);
		order.getDetails().add(tea);
		order.setTOTAL(50);
		assertTrue(new DlyNdxOrderDao(app).insertDlyndxOrder(order, false));
		String vchcode = app.getDbFactory().getDbcommon().querySql("select max(Vchcode) from DlyNdxOrder").getData()[0][0];
		// Reloaded by the highest Vchcode in DlyNdxOrder, then given unit and price lists for type
		// 4 and recalculated.
		order = new DlyNdxOrderDao(app).getDlyNdxOrder(app, vchcode); // as the order list loads it
		for (BakDlyOrderEntity d : order.getDetails())
			d.setVector(new PtypeDao(app).GetPtypeUnitAndPricesList("", d.getPtypeId(), 4));
		order.calculate();
		String text = print(printScreen("DlyNdxOrderEntity", order));
		assertTrue(text.contains("销售订单"));
		assertTrue(text.contains("[001]Green tea"));
		assertTrue(text.contains("4.0box   12.5     50.0"));
		// The order's summary line prints with a colon and no received amount.
		assertTrue(text.contains("合计:4.0               50.0"));
		assertEquals("1", isprint("DlyNdxOrder", order.getVchcode()));

		StockCheckEntity count = new StockCheckEntity();
		count.setNumber("PD-0001");
		count.setDate("2026-12-17");
		count.setEtypeid("00002");
		count.setKtypeid("00021");
		count.setDtypeid("00031");
		BakPtypeStockEntity rice = new BakPtypeStockEntity();
		rice.setPtypeId("00002");
		rice.setpfullname("Rice");
		rice.setQty(7);
		rice.setUnitId(1);
		rice.setUnitRate(1);
		count.getDetails().add(rice);
		assertTrue(new StockCheckDao(app).insertStockCheckEntity(count, true));
		// Reloaded by the Vchcode the entity holds after the insert, passed as a string.
		count = new StockCheckDao(app).getStockCheck(count.getVchcode() + ""); // as the count list loads it
		text = print(printScreen("StockCheckEntity", count));
		assertTrue(text.contains("盘点单"));
		assertTrue(text.contains("[001]Rice"));
		// A count line prints quantity, unit and the goods' user code P2, with no price columns.
		assertTrue(text.contains("7.0bag     P2"));
		assertTrue(text.contains("合计:7.0"));
		assertEquals("1", isprint("StockCheck", count.getVchcode()));

		// Payment (3) and receipt (8) share one layout; only the heading differs.
		for (int vchType : new int[] { 3, 8 }) {
			DlyndxEntity money = savedMoney(vchType, "FK-000" + vchType);
			text = print(printScreen("DlyndxEntity", money));
			assertTrue(text.contains(vchType == 3 ? "付款单" : "收款单"));
			// Line position, the account's code A1 and name, then the amount 250.0.
			assertTrue(text.contains("[001]A1       Cash      250.0"));
			assertTrue(text.contains("金额合计：              250.0"));
			assertEquals("1", isprint("Dlyndx", money.getVchcode()));
		}
	}

	@Test
	public void billNotUploadedAsksToUploadOrWarnsAsTheServerConfigSaysAndPrintsNothing() throws Exception {
		pairPrinter();
		DlyndxEntity sale = savedSale();
		Database db = app.getDbFactory().getDbcommon();
		// All four names get value 1 here; the second and third rows decide the outcome.
		String[] names = { "PricePrecision", "QtyPrecision", "PrintedBillEdit", "UploadBeforePrint" };
		for (String name : names) // rows 2 and 3 are read: print allowed, upload before print
			db.execSql("insert into table_server_config (configname, configvalue, configcomment) values (?,?,?)", name, "1", "");
		// With both at 1, printing an unuploaded bill asks to upload first instead of printing.
		BlueToothESCActivity screen = printScreen("DlyndxEntity", sale);
		choosePrinterAndPrint(screen);
		assertEquals(screen.getString(R.string.ask_upload), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

		// Setting every value to 0 switches the screen to its other message dialog.
		db.execSql("update table_server_config set configvalue = ?", "0");
		screen = printScreen("DlyndxEntity", sale);
		choosePrinterAndPrint(screen);
		assertEquals(screen.getString(2131165704), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
		AppHost.idle(300);
		// Neither outcome connects to the printer or marks the bill printed.
		assertNull(ReflectionHelpers.getStaticField(PrinterHelper.class, "socket"));
		assertEquals("0", isprint("Dlyndx", sale.getVchcode()));
	}
}
