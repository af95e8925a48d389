package com.cloud.qd.basis.ui.bluetoothprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.ListView;

import com.cloud.qd.basis.dao.Database;
import com.cloud.qd.basis.dao.DbUpdater;
import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.dao.SettingsDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Printing saved documents to a paired Bluetooth printer. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPrintTest {
	static final String MAC = "00:11:22:33:44:55";
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	@Before
	public void baseData() {
		new DbUpdater(app).executeUpdate(); // as the splash screen does
		Database db = app.getDbFactory().getDbcommon();
		// goods, units, partner, stock, employee, department and account rows as the download leaves them
		db.execSql("insert into ptype (ptypeid, ParId, pusercode, pfullname, pname, ModifiedOn) values (?,?,?,?,?,?)", "00001", "00000", "P1", "Green tea", "Green tea", "2026-01-01");
		db.execSql("insert into ptype (ptypeid, ParId, pusercode, pfullname, pname, ModifiedOn) values (?,?,?,?,?,?)", "00002", "00000", "P2", "Rice", "Rice", "2026-01-01");
		db.execSql("insert into xw_PtypeUnit (PTypeId, Unit1, URate, IsBase, Ordid) values (?,?,?,?,?)", "00001", "box", "1", "1", "1");
		db.execSql("insert into xw_PtypeUnit (PTypeId, Unit1, URate, IsBase, Ordid) values (?,?,?,?,?)", "00002", "bag", "1", "1", "1");
		db.execSql("insert into btype (btypeid, bfullname, bname) values (?,?,?)", "00011", "Corner shop", "Corner shop");
		db.execSql("insert into Stock (ktypeid, kfullname) values (?,?)", "00021", "Main store");
		db.execSql("insert into employee (etypeid, efullname) values (?,?)", "00002", "alice");
		db.execSql("insert into Department (dtypeid, dfullname) values (?,?)", "00031", "Sales");
		db.execSql("insert into atype (atypeid, afullname, ausercode) values (?,?,?)", "00041", "Cash", "A1");
	}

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
		sale.setTotal(117.5);
		sale.setATotal(117.5);
		assertTrue(new DlyndxDao(app).insertDlyndx(sale, false));
		return asTheDraftListLoadsIt(app);
	}

	/** The last saved document, loaded as the draft list loads it before printing. */
	static DlyndxEntity asTheDraftListLoadsIt(MyApplication app) {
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
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(MAC)));
	}

	static BlueToothESCActivity printScreen(String extra, java.io.Serializable entity) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlueToothESCActivity.class);
		intent.putExtra(extra, entity);
		return (BlueToothESCActivity) AppHost.start(intent);
	}

	/** Picks the first listed printer, presses print and hands back what the printer received. */
	static String print(BlueToothESCActivity screen) throws Exception {
		// Robolectric hands out one RFCOMM socket per run; a device makes a new one per connection
		ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
		ListView devices = screen.findViewById(R.id.devplist);
		devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
		screen.findViewById(R.id.btn_print_logic).performClick();
		BluetoothSocket socket = null;
		for (int i = 0; i < 200 && socket == null; i++) {
			AppHost.idle(50);
			socket = ReflectionHelpers.getStaticField(PrinterHelper.class, "socket");
		}
		final InputStream sink = shadowOf(socket).getOutputStreamSink();
		final ByteArrayOutputStream got = new ByteArrayOutputStream();
		Thread reader = new Thread(() -> {
			byte[] buf = new byte[512];
			try {
				for (int n; (n = sink.read(buf)) >= 0;)
					got.write(buf, 0, n);
			} catch (Exception end) {
			}
		});
		reader.start();
		for (int i = 0; i < 200 && ReflectionHelpers.getStaticField(PrinterHelper.class, "socket") != null; i++)
			AppHost.idle(50);
		reader.join(2000);
		AppHost.idle(100);
		return new String(got.toByteArray(), "GBK");
	}

	@Test
	public void saleOnPairedPrinterPrintsGoodsQuantitiesAndTotalsIn58mmOr80mm() throws Exception {
		pairPrinter();
		DlyndxEntity sale = savedSale();
		String text = print(printScreen("DlyndxEntity", sale));
		System.out.println(text);
		assertTrue(text.contains("销售单"));
		assertTrue(text.contains("[001]Green tea"));
		assertTrue(text.contains("3.0box   12.5     37.5"));
		assertTrue(text.contains("[002]Rice"));
		assertTrue(text.contains("2.0bag   40.0     80.0"));
		assertTrue(text.contains("5.0               117.5"));
		assertTrue(text.contains("收款金额117.5"));
		assertEquals(32, widest(text));
		assertEquals("1", app.getDbFactory().getDbcommon().querySql("select isprint from Dlyndx where Vchcode = ?", sale.getVchcode() + "").getData()[0][0]);

		PrintConfigEntity config = new SettingsDao(app).selectPrintSettingsEntity();
		config.setPrinterType(1); // 80 mm, as the print settings screen saves it
		assertTrue(new SettingsDao(app).insertPrintSettingsEntity(config));
		text = print(printScreen("DlyndxEntity", sale));
		System.out.println(text);
		assertTrue(text.contains("[001]Green tea"));
		assertTrue(text.contains("       3.0box       12.5           37.5"));
		assertTrue(text.contains("合计:  5.0                         117.5"));
		assertTrue(text.contains("收款金额:117.5"));
		assertTrue(widest(text) > 32 && widest(text) <= 48);
	}

	@Test
	public void bluetoothOffOrNoPrinterChosenSaysSoAndPrintsNothing() throws Exception {
		DlyndxEntity sale = savedSale();
		BlueToothESCActivity screen = printScreen("DlyndxEntity", sale);
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).getNextStartedActivity().getAction());
		screen.findViewById(R.id.btn_print_logic).performClick();
		AppHost.idle(500);
		assertEquals("请先连接蓝牙打印机（菜单->搜索）", ShadowToast.getTextOfLatestToast());

		pairPrinter();
		screen = printScreen("DlyndxEntity", sale);
		assertEquals(1, ((ListView) screen.findViewById(R.id.devplist)).getAdapter().getCount());
		screen.findViewById(R.id.btn_print_logic).performClick();
		AppHost.idle(500);
		assertEquals("您没有选择打印机", ShadowToast.getTextOfLatestToast());
		assertNull(ReflectionHelpers.getStaticField(PrinterHelper.class, "socket"));
		assertEquals("0", app.getDbFactory().getDbcommon().querySql("select isprint from Dlyndx where Vchcode = ?", sale.getVchcode() + "").getData()[0][0]);
	}
}
