/*
 * Drives the sales-entry screen end to end under Robolectric, from opening it on the home group to
 * the rows it saves and the document the server receives. The static helpers fill customer and
 * warehouse through pickers, add goods through the goods panel, the barcode list and the unit
 * screen, then press refresh to save. Each child screen is started by hand from the shadow's next
 * started intent, and its result code and intent are fed back into the sale with receiveResult.
 * The tests then check the order model, the on-screen totals, the Dlyndx and BakDly rows and the
 * uploaded document. enterSale builds the shared three-line sale that later tests save, hang,
 * reopen or discount.
 */
package com.cloud.qd.basis.ui.taskinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.Steps;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.datainfo.search_entiy.SearchDraftEntity;
import com.cloud.qd.basis.ui.home.MainActivityGroup;

/** Sales (home input grid, doc 3): entry through the panels and the barcode list, save, upload, checks. */
@RunWith(RobolectricTestRunner.class)
public class SaleTest {

	/**
	 * The cast fails with a ClassCastException if slot 3 of the input grid opens some other
	 * screen.
	 */
	static Activity_sellDetail newSale(MainActivityGroup home) throws Exception {
		return (Activity_sellDetail) Steps.open(home, "taskinput", 3);
	}

	/** Goods panel: opens the first class, ticks its two goods, confirms. */
	static void addGoodsThroughPanel(Activity_sellDetail sale) throws Exception {
		// One is subtracted because the blank entry row is replaced once goods arrive: one blank
		// row gives before = 0, and the wait below ends at 2 details.
		int before = sale.order.getDetails().size() - 1; // the blank row gives way
		sale.findViewById(R.id.searchGoodsButton).performClick();
		AppHost.idle(300);
		View panel = Steps.popup().getContentView();
		GridView rows = (GridView) panel.findViewById(R.id.gv_member);
		// The first click at position 0 opens the first class; after the idle lets its goods load,
		// positions 0 and 1 tick the two goods of that class.
		rows.performItemClick(null, 0, 0);
		AppHost.idle(200);
		rows.performItemClick(null, 0, 0);
		rows.performItemClick(null, 1, 1);
		panel.findViewById(R.id.panel_sure).performClick();
		// Waits until both goods are in the details, so callers can read the order model right
		// after this returns.
		Fixture.until(sale, () -> sale.order.getDetails().size() == before + 2);
	}

	/** Barcode list: each code through its scanner request; confirm hands the list to the sale's request 4. */
	static Activity_barcodeList scan(Activity_sellDetail sale, String... codes) throws Exception {
		sale.findViewById(R.id.barcodeListButton).performClick();
		// The barcode list is not launched on its own, so its intent is taken from the shadow and
		// started through AppHost.
		Intent open = shadowOf(sale).getNextStartedActivity();
		Activity_barcodeList list = (Activity_barcodeList) AppHost.start(open);
		for (String code : codes) {
			// Each press queues one capture intent, which the next line takes off the shadow and
			// answers with the code.
			list.findViewById(R.id.barcode_list_clear_btn).performClick();
			Intent capture = shadowOf(list).getNextStartedActivity();
			// Clearing the toast first means the wait below reacts only to a toast raised by this
			// code.
			ShadowToast.reset();
			shadowOf(list).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("barcode", code));
			// The wait ends on a toast, such as the one for an unknown code, or once the list
			// holds as many entries as the code's 1-based position. For codes A and B, A waits for
			// 1 entry and B for 2. If B is refused, the toast ends B's wait and the list stays at
			// 1.
			Fixture.until(list, () -> ShadowToast.getTextOfLatestToast() != null || list.entities.size() == Arrays.asList(codes).indexOf(code) + 1);
		}
		// The list is returned without confirming, so a test can inspect its entries and toasts
		// before calling confirm.
		return list;
	}

	static void confirm(Activity_sellDetail sale, Activity_barcodeList list) throws Exception {
		// Counted before the result arrives, so the wait below expects exactly one new detail per
		// listed entry.
		int before = sale.order.getDetails().size();
		list.findViewById(R.id.barcode_list_confirm_btn).performClick();
		// The list's own launching intent is the request key, and the list supplies the result
		// code and data it set when confirmed.
		shadowOf(sale).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		Fixture.until(sale, () -> sale.order.getDetails().size() == before + list.entities.size());
	}

	/** The row's quantity label opens the unit screen (rows smallest unit first); each count through its keypad, confirm hands it back. */
	static void quantity(Activity_sellDetail sale, int row, String... counts) throws Exception {
		// PayReceiptTest.row returns the row view at that position, and its remark label is what
		// opens the unit screen.
		PayReceiptTest.row((ListView) sale.findViewById(R.id.listGoods), row).findViewById(R.id.goods_add_detail_row_EditText_Remark).performClick();
		Activity_checkNum units = (Activity_checkNum) AppHost.start(shadowOf(sale).getNextStartedActivity());
		for (int i = 0; i < counts.length; i++) {
			// Count i goes into row i of the unit screen, smallest unit first. So quantity(sale,
			// 0, "6", "2") gives 6 bottles and 2 cases.
			Steps.touch(PayReceiptTest.row((ListView) units.findViewById(R.id.listView1), i).findViewById(R.id.unitNum));
			((TextView) Steps.popup().getContentView().findViewById(R.id.info)).setText(counts[i]);
			// The keypad's action button takes the typed value into the touched unit row.
			Steps.popup().getContentView().findViewById(R.id.action).performClick();
		}
		units.findViewById(R.id.button_checkNum).performClick();
		// The counts are handed back by relaying the unit screen's result into the sale.
		shadowOf(sale).receiveResult(units.getIntent(), shadowOf(units).getResultCode(), shadowOf(units).getResultIntent());
		// The idle gives the sale time to recompute the line and the document total before the
		// caller asserts.
		AppHost.idle(200);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Every cell of the query result comes back as a string, as the assertions comparing to "1"
	 * and to deepToString output rely on.
	 */
	static String[][] rows(MyApplication app, String sql) {
		return app.getDbFactory().getDbcommon().querySql(sql).getData();
	}

	/** Customer and warehouse through their panels, goods through the goods panel and the barcode list; refresh saves it. */
	static Activity_sellDetail enterSale(MainActivityGroup home) throws Exception {
		// The result holds three lines: two from the goods panel and one from the known barcode.
		Activity_sellDetail sale = newSale(home);
		Steps.pick(sale.findViewById(R.id.customerEdit), 0);
		Steps.pick(sale.findViewById(R.id.stockEdit), 0);
		addGoodsThroughPanel(sale);
		confirm(sale, scan(sale, "6900000000059"));
		return sale;
	}

	static void save(Activity_sellDetail sale) throws Exception {
		sale.findViewById(R.id.refreshButton).performClick();
		// The idle lets the confirmation dialog appear before Fixture.clickDialog looks for it.
		AppHost.idle(300);
		Fixture.clickDialog(DialogInterface.BUTTON_POSITIVE); // the customer differs from the default: save anyway
	}

	@Test
	public void newSaleThroughPanelsAndBarcodesIsSavedAsDraft() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity_sellDetail sale = newSale(home);
		Steps.pick(sale.findViewById(R.id.customerEdit), 0);
		assertEquals("华联超市", text(sale, R.id.customerEdit));
		Steps.pick(sale.findViewById(R.id.stockEdit), 0);
		addGoodsThroughPanel(sale);
		// The second code is unknown, so only the first enters the list and the no-data toast
		// remains the latest.
		Activity_barcodeList list = scan(sale, "6900000000059", "6999999999999");
		assertEquals(list.getString(R.string.nodata), ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.entities.size());
		confirm(sale, list);

		// customer 华联超市 takes price type 01; the goods panel's rows come in their case unit
		String[][] lines = { { "矿泉水", "箱", "45.0" }, { "橙汁", "箱", "110.0" }, { "苏打饼干", "袋", "12.0" } };
		assertEquals(3, sale.order.getDetails().size());
		for (int i = 0; i < 3; i++) {
			assertEquals(lines[i][0], sale.order.getDetails().get(i).getPfullname());
			assertEquals(lines[i][1], sale.order.getDetails().get(i).getUnit1());
			assertEquals(Double.parseDouble(lines[i][2]), sale.order.getDetails().get(i).getTotal(), 0.001);
		}
		// The screen total is the sum of the line totals: 45 + 110 + 12 = 167.
		assertEquals("167.0", text(sale, R.id.totalEdit));
		assertEquals("3.0", text(sale, R.id.goodsCountText));
		// 2 cases and 6 bottles of 矿泉水 (24 to the case): 2.25 cases on its case line
		quantity(sale, 0, "6", "2");
		// 2 cases plus 6/24 of a case gives 2.25 cases, and 2.25 × 45 = 101.25 for the line.
		assertEquals(2.25, sale.order.getDetails().get(0).getQty(), 0.001);
		assertEquals(101.25, sale.order.getDetails().get(0).getTotal(), 0.001);
		// The document total is 101.25 + 110 + 12 = 223.25.
		assertEquals("223.25", text(sale, R.id.totalEdit));

		save(sale);
		assertEquals(sale.getString(R.string.tip_save_finish), ShadowToast.getTextOfLatestToast());
		// A successful save both shows the finish toast and closes the screen.
		assertTrue(sale.isFinishing());
		MyApplication app = (MyApplication) sale.getApplication();
		// Exactly one header row is expected, with the first customer and warehouse picked, the
		// new total, and neither uploaded nor hung.
		assertEquals("[[6, 00001, 00001, 223.25, 0, 0]]", Arrays.deepToString(rows(app, "select vchtype, btypeid, ktypeid, total, isupload, ishang from Dlyndx")));
		// Each detail row keeps its unit rate: 24 and 12 for the two case lines, 1 for the bag
		// line.
		assertEquals("[[0000100001, 101.25, 24], [0000100002, 110, 12], [0000200001, 12, 1]]",
				Arrays.deepToString(rows(app, "select ptypeid, total, unitrate from BakDly order by ptypeid")));
		// An empty SearchDraftEntity is used as the filter, and the one saved sale must be listed
		// as a draft.
		assertEquals(1, new DlyndxDao(app).selectDlyNdxEntity(app, new SearchDraftEntity()).size());
	}

	@Test
	public void savedAndUploadedSaleReachesTheServer() throws Exception {
		MainActivityGroup home = Fixture.home();
		// operate settings: the flag the sale reads as "ask to upload after saving"
		Activity settings = Steps.open(home, "taskother", 0);
		// These two clicks set the setting that makes a save followed by an upload prompt
		// possible.
		settings.findViewById(R.id.lbVActivity).performClick();
		settings.findViewById(R.id.linear_bottom1Activity).performClick();
		AppHost.idle(200);

		Activity_sellDetail sale = enterSale(home);
		// The server's document count is taken before saving, so the assertion below counts only
		// this upload.
		int held = Fixture.server.erp.docs("demo01").size();
		save(sale);
		// The prompt's text is read from android.R.id.message in the dialog's decor view, using
		// the View overload of text.
		assertEquals(sale.getString(R.string.ask_upload), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
		Fixture.clickDialog(DialogInterface.BUTTON_POSITIVE);
		MyApplication app = (MyApplication) sale.getApplication();
		// Upload is asynchronous, so the test waits for the local isupload flag to turn to "1"
		// before reading the server.
		Fixture.until(sale, () -> "1".equals(rows(app, "select isupload from Dlyndx")[0][0]));
		List<JSONObject> docs = Fixture.server.erp.docs("demo01");
		assertEquals(held + 1, docs.size());
		// The newest server document is taken as the one this sale produced.
		JSONObject doc = docs.get(docs.size() - 1);
		assertEquals(6, doc.getIntValue("vchType"));
		assertEquals("00001", doc.getString("btypeid"));
		assertEquals("167", doc.getString("total"));
		assertEquals(3, doc.getJSONArray("details").size());
		// The GUID ties the server document to this sale's order model.
		assertEquals(sale.order.getGUID(), doc.getString("guid"));
	}

	/**
	 * This overload takes any root view; it is used above on a dialog's decor view, which is not
	 * an Activity.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void saleWithoutCustomerOrGoodsIsRefused() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity_sellDetail sale = newSale(home);
		Steps.pick(sale.findViewById(R.id.stockEdit), 0);
		addGoodsThroughPanel(sale);
		// Refresh is pressed directly rather than through save, since no confirmation dialog is
		// expected when the customer is empty.
		sale.findViewById(R.id.refreshButton).performClick();
		AppHost.idle(300);
		assertEquals("客户不能为空", ShadowToast.getTextOfLatestToast());

		// A refused save keeps the screen open.
		assertFalse(sale.isFinishing());

		// A fresh sale with customer and warehouse but no goods checks the second refusal
		// separately from the first.
		sale = newSale(home);
		Steps.pick(sale.findViewById(R.id.customerEdit), 0);
		Steps.pick(sale.findViewById(R.id.stockEdit), 0);
		sale.findViewById(R.id.refreshButton).performClick();
		AppHost.idle(300);
		assertEquals("没有录入商品", ShadowToast.getTextOfLatestToast());
		assertFalse(sale.isFinishing());
		MyApplication app = (MyApplication) sale.getApplication();
		// Neither refused attempt wrote a header row.
		assertEquals(0, rows(app, "select * from Dlyndx").length);
	}

	@Test
	public void hungSaleIsReopenedFromTheHangListAndFinished() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity_sellDetail sale = enterSale(home);
		((CheckBox) sale.findViewById(R.id.hangCheckBox)).setChecked(true);
		save(sale);
		MyApplication app = (MyApplication) sale.getApplication();
		// The hang box is stored as ishang 1 on the saved header.
		assertEquals("[[1, 167]]", Arrays.deepToString(rows(app, "select ishang, total from Dlyndx")));

		home.findViewById(R.id.btn_mainmenu_tasksearch).performClick();
		Activity grid = home.getLocalActivityManager().getActivity("tasksearch");
		((GridView) grid.findViewById(R.id.gridview)).performItemClick(null, 4, 4);
		Activity hang = AppHost.start(shadowOf(grid).getNextStartedActivity());
		hang.findViewById(R.id.btnSearch).performClick();
		AppHost.idle(300);
		// AppHost.describe gives the screen's text, which is also used as the assertion message so
		// a failure shows what was listed.
		String listed = AppHost.describe(hang);
		assertTrue(listed, listed.contains(sale.order.getNumber()) && listed.contains("华联超市"));
		View row = hang.findViewById(R.id.layout_item);
		row.performClick();
		Activity_sellDetail again = (Activity_sellDetail) AppHost.start(shadowOf(hang).getNextStartedActivity());
		// The longer idle covers the reopened sale loading its header and lines from the database.
		AppHost.idle(1000);
		assertEquals(3, again.order.getDetails().size());
		assertEquals("华联超市", text(again, R.id.customerEdit));
		assertEquals("167.0", text(again, R.id.totalEdit));
		((CheckBox) again.findViewById(R.id.hangCheckBox)).setChecked(false);
		again.findViewById(R.id.refreshButton).performClick();
		AppHost.idle(500);
		// Saving a reopened sale shows the update toast, not the save toast.
		assertEquals(again.getString(R.string.tip_update_finish), ShadowToast.getTextOfLatestToast());
		// The same single row is updated in place: still one row, with ishang cleared and the
		// total kept.
		assertEquals("[[0, 167]]", Arrays.deepToString(rows(app, "select ishang, total from Dlyndx")));
	}

	/** The sale's discount rate 0.85, entered on its keypad, is kept on each saved line. */
	@Test
	public void discountRateIsSavedOnTheLines() throws Exception {
		// Fixture.loggedIn is used here, unlike the other tests, so that a download can run before
		// the sale is entered.
		MainActivityGroup home = Fixture.loggedIn();
		// the company's setting 7 lets the phone change discounts; the download brings it
		Fixture.server.erp.co("demo01").getJSONArray("config").getJSONArray(7).set(1, "1");
		// The download brings in the changed setting; the left header button then leaves that
		// screen.
		Fixture.download(home).findViewById(R.id.header_left_button).performClick();
		AppHost.idle(100);
		Activity_sellDetail sale = enterSale(home);
		// Touching the discount field opens the keypad popup that the next two lines fill and
		// confirm.
		Steps.touch(sale.findViewById(R.id.discountEdit));
		((TextView) Steps.popup().getContentView().findViewById(R.id.info)).setText("0.85");
		Steps.popup().getContentView().findViewById(R.id.action).performClick();
		AppHost.idle(200);
		save(sale);
		assertEquals(sale.getString(R.string.tip_save_finish), ShadowToast.getTextOfLatestToast());
		MyApplication app = (MyApplication) sale.getApplication();
		// The one document-level rate is written onto each of the three detail rows.
		assertEquals("[[0.85], [0.85], [0.85]]", Arrays.deepToString(rows(app, "select discount from BakDly order by ptypeid")));
	}
}
