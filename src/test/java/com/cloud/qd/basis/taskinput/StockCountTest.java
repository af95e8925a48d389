/*
 * Three UI tests of the stock count screen (taskinput index 26). Goods reach the count in three
 * ways: picked from the goods panel, scanned into the barcode list, or filled into an empty line
 * by that line's own scan button, whose result the test feeds back itself. The first two submit,
 * upload from home and read the first record of the server fixture's count data for demo01. The
 * third only checks the texts the line shows.
 */
package com.cloud.qd.basis.taskinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.Steps;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.SyncDbWriter;
import com.cloud.qd.basis.ui.home.MainActivityGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StockCountTest {

	/** Stock count from home: warehouse, goods from the panel, save; the upload brings it to the stand-in. */
	@Test
	public void countSavedAndUploaded() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity screen = Steps.openDocType(home, "taskinput", 26);
		Steps.touch(screen.findViewById(R.id.stock));
		Steps.pick("主仓库");
		screen.findViewById(R.id.form_goods_search).performClick();
		AppHost.idle(300);
		Steps.pick("食品");
		Steps.pick("苏打饼干");
		Steps.addChosen(screen);
		screen.findViewById(R.id.submit_btn).performClick();
		AppHost.idle(500);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The submit is also checked in the local count table: exactly one stored stock check.
		assertEquals(1, new SyncDbWriter((MyApplication) screen.getApplication()).getSaveStockCheckCount());
		Steps.upload(home);
		JSONObject record = Fixture.server.erp.co("demo01").getJSONArray("records").getJSONObject(0);
		assertEquals(93, record.getIntValue("code"));
		// The first body row holds the goods id in column 0.
		assertEquals("0000200001", record.getJSONArray("body").getJSONArray(0).getString(0));
	}

	/** Stock count from home: goods by the barcode list, a box and a bottle barcode of one goods, each line in its barcode's unit; the bottles counted on the panel; saved and uploaded. */
	@Test
	public void countByBarcodeListInUnits() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity screen = Steps.openDocType(home, "taskinput", 26);
		Steps.touch(screen.findViewById(R.id.stock));
		Steps.pick("主仓库");
		// The box barcode goes in first, then a bottle barcode of the same goods, giving two lines
		// with one goods id in different units.
		Steps.barcode(screen, R.id.form_barcode_list, "6900000000028");
		Steps.barcode(screen, R.id.form_barcode_list, "6900000000011");
		Steps.touch(((ListView) screen.findViewById(R.id.items)).getAdapter().getView(1, null, null).findViewById(3));
		((EditText) Steps.popup().getContentView().findViewById(R.id.info)).setText("6");
		// Six bottles are typed in and confirmed; the box line keeps its scanned count of 1.
		Steps.popup().getContentView().findViewById(R.id.action).performClick();
		AppHost.idle(300);
		screen.findViewById(R.id.submit_btn).performClick();
		AppHost.idle(500);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		Steps.upload(home);
		JSONArray body = Fixture.server.erp.co("demo01").getJSONArray("records").getJSONObject(0).getJSONArray("body");
		// Columns 0, 1 and 3 are joined into one string so a failure shows the whole line: same
		// goods id, column 1 is 2 for the box line and 1 for the bottle line, and column 3 holds
		// the count.
		assertEquals("[0000100001, 2, 1]", "[" + body.getJSONArray(0).getString(0) + ", " + body.getJSONArray(0).getString(1) + ", " + body.getJSONArray(0).getString(3) + "]");
		assertEquals("[0000100001, 1, 6]", "[" + body.getJSONArray(1).getString(0) + ", " + body.getJSONArray(1).getString(1) + ", " + body.getJSONArray(1).getString(3) + "]");
	}

	/** Stock count from home: an added line's own scan button fills that line with the scanned barcode's goods. */
	@Test
	public void lineScanFillsItsLine() throws Exception {
		Activity screen = Steps.openDocType(Fixture.home(), "taskinput", 26);
		Steps.touch(screen.findViewById(R.id.stock));
		Steps.pick("主仓库");
		screen.findViewById(R.id.form_goods_add_line).performClick();
		ListView lines = (ListView) screen.findViewById(R.id.items);
		// The line's scan button starts an activity for result; the test takes that intent instead
		// of running a scanner.
		lines.getAdapter().getView(0, null, null).findViewById(R.id.form_goods_scan_barcode).performClick();
		android.content.Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The reply carries the barcode and goodIndex 0, the position of the line it must fill.
		shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new android.content.Intent().putExtra("barcode", "6900000000035").putExtra("goodIndex", 0));
		AppHost.idle(1000);
		String shown = Steps.texts(lines.getAdapter().getView(0, null, null));
		// The line must show both 0102 and 橙汁; the full text is the failure message.
		assertTrue(shown, shown.contains("0102") && shown.contains("橙汁"));
	}
}
