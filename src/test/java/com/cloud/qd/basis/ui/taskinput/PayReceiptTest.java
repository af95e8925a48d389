/*
 * Enters payments and receipts from the home input grid (items 6 and 5), saves them locally and
 * uploads them from the progress screen. Each test then checks the latest document of the matching
 * vchType that the server in Fixture.server received. pick, shows, line and row fill the screens:
 * they choose panel rows by their exact text and lay out the list so its lines exist as views.
 * recreate rebuilds a screen from saved state. For QR payments, a PayGate is started on a free
 * port, XingYePayClient.gatewayUrl is pointed at it, and the gate is stopped in finally.
 */
package com.cloud.qd.basis.ui.taskinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.Steps;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.ui.home.MainActivityGroup;
import com.cloud.qd.basis.ui.taskprogress.Activity_TaskProgress;
import com.cloud.qd.basis.xingyepay.QRImgActivity;
import com.cloud.qd.basis.xingyepay.XingYePayClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import paygate.PayGate;

/** Payment (vchType 3) from the home input grid, uploaded from the progress screen; receipt by QR code through the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayReceiptTest {

	/** Touches a picker field; in the panel it opens, taps the rows showing these names in turn. */
	static void pick(View field, String... names) throws Exception {
		// The panel appears only after the touch is handled, hence the idle before Steps.popup is
		// read.
		Steps.touch(field);
		AppHost.idle(200);
		GridView grid = (GridView) Steps.popup().getContentView().findViewById(R.id.gv_member);
		for (String name : names) {
			int found = -1;
			// Searches adapter positions in order for the first view that shows the name exactly;
			// getView with a null convertView builds a fresh view each time.
			for (int i = 0; i < grid.getAdapter().getCount() && found < 0; i++)
				if (shows(grid.getAdapter().getView(i, null, grid), name))
					found = i;
			// A name missing from the panel fails here rather than tapping a wrong row.
			assertTrue(name + " in the panel", found >= 0);
			grid.performItemClick(null, found, found);
			AppHost.idle(200);
		}
	}

	/**
	 * Depth-first search for a TextView whose whole text equals the given text; a partial match
	 * does not count.
	 */
	static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	/** Account line i of the list: picks the account in the accounts panel and enters the amount. */
	static void line(ListView list, int i, String amount, String account) throws Exception {
		// The row is laid out again for each lookup, so the amount goes into the row as it stands
		// after picking.
		pick(row(list, i).findViewById(R.id.editText_tableCellpay_pusercode), account);
		((EditText) row(list, i).findViewById(R.id.editText_tableCellpay_amount)).setText(amount);
		AppHost.idle(200);
	}

	static View row(ListView list, int i) {
		// Without a window the list has no size and no child views; measuring it 480 wide and at
		// most 4000 high, then laying it out, creates the rows so getChildAt(i) finds line i.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(i);
	}

	static JSONObject lastDoc(int vchType) {
		// Keeps overwriting with each match, so the result is the last document of that vchType
		// received, or null if there is none.
		JSONObject last = null;
		for (JSONObject d : Fixture.server.erp.docs("demo01"))
			if (d.getIntValue("vchType") == vchType)
				last = d;
		return last;
	}

	@Test
	public void savingWithoutPartnerOrAmountShowsWhy() throws Exception {
		Activity pay = Steps.open(Fixture.home(), "taskinput", 6);
		line((ListView) pay.findViewById(R.id.taskinput_goodsList_ListView), 0, "50", "现金");
		pay.findViewById(R.id.taskinput_basedata_saveButton).performClick();
		AppHost.idle(300);
		// Without a partner the save stops with the select-customer message inside the validation
		// title.
		assertEquals(pay.getString(R.string.task_valid_title, pay.getString(R.string.task_selectCustomer_valid)), ShadowToast.getTextOfLatestToast());
		assertTrue(lastDoc(3) == null);

		pick(pay.findViewById(R.id.taskinput_payreceive_page1_customerEdit), "饮料供应商");
		line((ListView) pay.findViewById(R.id.taskinput_goodsList_ListView), 0, "0", "现金");
		pay.findViewById(R.id.taskinput_basedata_saveButton).performClick();
		AppHost.idle(300);
		assertEquals(String.format(pay.getString(R.string.message_goodsAttributeLost), 1, pay.getString(R.string.siid_amount)),
				ShadowToast.getTextOfLatestToast());
		assertTrue(!pay.isFinishing());
	}

	@Test
	public void paymentToSupplierIsSavedAndUploaded() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity pay = Steps.open(home, "taskinput", 6);
		pick(pay.findViewById(R.id.taskinput_payreceive_page1_customerEdit), "饮料供应商");
		ListView list = (ListView) pay.findViewById(R.id.taskinput_goodsList_ListView);
		line(list, 0, "300", "现金");
		pay.findViewById(R.id.taskinput_payreceive_page2_addRowButton).performClick();
		line(list, 1, "200", "银行存款");
		// The total is the sum of the lines: 300 + 200 = 500.0.
		assertEquals("500.0", ((TextView) pay.findViewById(R.id.taskinput_payreceive_page2_allGoodCountText)).getText().toString());
		// Saving from the rebuilt screen shows that the partner and both lines survived the
		// saved-state round trip.
		pay = recreate(pay);
		pay.findViewById(R.id.taskinput_basedata_saveButton).performClick();
		AppHost.idle(300);
		assertTrue(pay.isFinishing());

		Activity_TaskProgress progress = (Activity_TaskProgress) Steps.open(home, "taskother", 1);
		progress.findViewById(R.id.task_upload_upload_btn1).performClick();
		// Waits until the server holds a payment and the progress screen's taskState is back to 0.
		Fixture.until(progress, () -> lastDoc(3) != null && progress.taskState == 0);
		JSONObject doc = lastDoc(3);
		assertEquals("00003", doc.getString("btypeid"));
		assertEquals(500, doc.getDoubleValue("total"), 0.001);
		assertEquals(2, doc.getJSONArray("details").size());
		assertEquals("0000100001", doc.getJSONArray("details").getJSONObject(0).getString("atypeid"));
		assertEquals(200, doc.getJSONArray("details").getJSONObject(1).getDoubleValue("total"), 0.001);
	}

	@Test
	public void receiptWithDiscountIsSavedAndUploaded() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity receipt = Steps.open(home, "taskinput", 5);
		pick(receipt.findViewById(R.id.companyEdit), "华联超市");
		ListView list = (ListView) receipt.findViewById(R.id.goodsList);
		line(list, 0, "300", "现金");
		receipt.findViewById(R.id.addGoodsButton).performClick();
		line(list, 1, "200", "银行存款");
		receipt.findViewById(R.id.addGoodsButton).performClick();
		line(list, 2, "20", "优惠");
		// The discount line counts toward the total: 300 + 200 + 20 = 520.0.
		assertEquals("520.0", ((TextView) receipt.findViewById(R.id.totalValue)).getText().toString());
		// This button switches the pager to page 1.
		receipt.findViewById(R.id.tabGoodsButton).performClick();
		assertEquals(1, ((ViewPager) receipt.findViewById(R.id.viewpager)).getCurrentItem());
		receipt.findViewById(R.id.save_data).performClick();
		AppHost.idle(300);
		assertTrue(receipt.isFinishing());

		Activity_TaskProgress progress = (Activity_TaskProgress) Steps.open(home, "taskother", 1);
		progress.findViewById(R.id.task_upload_upload_btn1).performClick();
		Fixture.until(progress, () -> lastDoc(8) != null && progress.taskState == 0);
		JSONObject doc = lastDoc(8);
		assertEquals("00001", doc.getString("btypeid"));
		assertEquals(520, doc.getDoubleValue("total"), 0.001);
		assertEquals(3, doc.getJSONArray("details").size());
		assertEquals("0000100002", doc.getJSONArray("details").getJSONObject(1).getString("atypeid"));
		// The discount line is uploaded with atypeid "231".
		assertEquals("231", doc.getJSONArray("details").getJSONObject(2).getString("atypeid"));
		assertEquals(20, doc.getJSONArray("details").getJSONObject(2).getDoubleValue("total"), 0.001);
	}

	/** The screen rebuilt from its saved state, as after a rotation: it keeps what was entered. */
	static Activity recreate(Activity screen) {
		Bundle state = new Bundle();
		// Saves the screen's state into the bundle, then builds a new instance with the same
		// intent and passes the bundle to setup, so it restores from that state.
		new Instrumentation().callActivityOnSaveInstanceState(screen, state);
		return Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup(state).get();
	}

	/** Taps the first local draft in the drafts search; the screen it opens. */
	static Activity draft(MainActivityGroup home) throws Exception {
		// Grid item 10 opens the drafts search, and title_ok runs it; the first child inside the
		// first entry of the result container is then tapped.
		Activity drafts = Steps.openDocType(home, "tasksearch", 10);
		drafts.findViewById(R.id.title_ok).performClick();
		AppHost.idle(500);
		((ViewGroup) ((ViewGroup) drafts.findViewById(R.id.list_task_container)).getChildAt(0)).getChildAt(0).performClick();
		return AppHost.follow(drafts);
	}

	@Test
	public void receiptKeptThroughRecreationAndEditedInPlace() throws Exception {
		PayGate gate = PayGate.start(0);
		try {
			// The gateway address is a static field, so setting it points every later request at
			// the local gate.
			XingYePayClient.gatewayUrl = "http://127.0.0.1:" + gate.port() + "/";
			MainActivityGroup home = Fixture.home();
			Activity receipt = Steps.open(home, "taskinput", 5);
			pick(receipt.findViewById(R.id.companyEdit), "华联超市");
			line((ListView) receipt.findViewById(R.id.goodsList), 0, "300", "现金");
			receipt = recreate(receipt);
			assertEquals("300.0", ((TextView) receipt.findViewById(R.id.totalValue)).getText().toString());
			receipt.findViewById(R.id.save_data).performClick();
			AppHost.idle(300);
			// Only one Dlyndx row exists here, so the query returns that row's number.
			String number = Steps.query("select number from Dlyndx");

			// edited from the drafts, with no operate settings stored, the receipt keeps its number; paid online, the update waits for the payment
			((MyApplication) home.getApplication()).getDbFactory().getDbcommon().execSql("DELETE FROM operateSettings");
			Activity edit = draft(home);
			line((ListView) edit.findViewById(R.id.goodsList), 0, "350", "现金");
			edit.findViewById(R.id.save_data).performClick();
			AppHost.idle(300);
			// Joins the header to its account line: the number is unchanged, the total is 350 and
			// the account is cash.
			assertEquals(number + "|350.0|0000100001", Steps.query("select d.number||'|'||d.total||'|'||b.AtypeId from Dlyndx d join BakDly b on b.Vchcode=d.Vchcode"));
			edit = draft(home);
			line((ListView) edit.findViewById(R.id.goodsList), 0, "400", "微信收款");
			edit.findViewById(R.id.save_data).performClick();
			AppHost.idle(500);
			assertTrue(AppHost.follow(edit) instanceof QRImgActivity);
			// The header still shows the number and the earlier 350, not 400.
			assertEquals(number + "|350.0", Steps.query("select number||'|'||total from Dlyndx"));
		} finally {
			gate.stop();
		}
	}

	@Test
	public void qrReceiptLeftUnpaidIsNotSaved() throws Exception {
		PayGate gate = PayGate.start(0);
		try {
			XingYePayClient.gatewayUrl = "http://127.0.0.1:" + gate.port() + "/";
			Activity receipt = Steps.open(Fixture.home(), "taskinput", 5);
			pick(receipt.findViewById(R.id.companyEdit), "华联超市");
			line((ListView) receipt.findViewById(R.id.goodsList), 0, "66", "微信收款");
			receipt.findViewById(R.id.save_data).performClick();
			AppHost.idle(500);
			Activity qr = AppHost.follow(receipt);
			assertTrue(qr instanceof QRImgActivity);
			assertTrue(AppHost.describe(qr).contains("qr_amount: " + qr.getString(R.string.qr_amount, "66.0")));
			// 4000 ms lets the QR screen query the gateway, which answers NOTPAY.
			AppHost.idle(4000);
			assertEquals("NOTPAY", ((TextView) qr.findViewById(R.id.qr_state)).getText().toString());
			qr.findViewById(R.id.qr_close).performClick();
			// Robolectric does not pass results back by itself, so the QR screen's result code and
			// intent are handed to the receipt screen here.
			shadowOf(receipt).receiveResult(qr.getIntent(), shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
			AppHost.idle(500);
			// the gateway's answer is shown; the receipt is not saved (saving would close the screen)
			assertTrue(AppHost.describe(receipt).contains("message: NOTPAY"));
			assertTrue(!receipt.isFinishing());
		} finally {
			gate.stop();
		}
	}
}
