/*
 * Two UI tests on the purchase screen, opened as taskinput index 1. The first fills supplier,
 * warehouse and fee company, adds 矿泉水 from the goods panel and saves. It then checks the toast,
 * the fee columns written to Dlyndx and the uploaded document. The second adds goods without
 * saving, presses back, and checks that a confirmation dialog shows while the activity keeps
 * running.
 */
package com.cloud.qd.basis.taskinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.Steps;
import com.cloud.qd.basis.ui.home.MainActivityGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	/** Purchase from home: supplier, warehouse, goods from the panel, save; the upload brings it to the stand-in. */
	@Test
	public void purchaseSavedAndUploaded() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity screen = Steps.openDocType(home, "taskinput", 1);
		Steps.touch(screen.findViewById(R.id.companyEdit));
		Steps.pick("饮料供应商");
		Steps.touch(screen.findViewById(R.id.stockEdit));
		Steps.pick("主仓库");
		// The fee company is a separate field; choosing the supplier again here is what fills
		// FeeBtypeID.
		Steps.touch(screen.findViewById(R.id.feeCompanyEdit));
		Steps.pick("饮料供应商");
		screen.findViewById(R.id.goodsSearchBtn).performClick();
		AppHost.idle(300);
		Steps.pick("饮料");
		Steps.pick("矿泉水");
		Steps.addChosen(screen);
		screen.findViewById(R.id.save_btn).performClick();
		AppHost.idle(500);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// In SQLite, || with NULL yields NULL, so "00003|" also shows that Feeatypeid is stored as
		// an empty string rather than null.
		assertEquals("00003|", Steps.query("select FeeBtypeID||'|'||Feeatypeid from Dlyndx"));
		Steps.upload(home);
		List<JSONObject> docs = Fixture.server.erp.docs("demo01");
		JSONObject doc = docs.get(docs.size() - 1);
		// The screen opened at grid index 1 uploads as vchType 2: grid index and document type are
		// separate numbers.
		assertEquals(2, doc.getIntValue("vchType"));
		assertEquals("00003", doc.getString("btypeid"));
		assertEquals("0000100001", doc.getJSONArray("details").getJSONObject(0).getString("ptypeid"));
	}

	/** A back press on an entered purchase asks before leaving, and the screen stays open. */
	@Test
	public void backOnEnteredPurchaseAsksAndStays() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity screen = Steps.openDocType(home, "taskinput", 1);
		Steps.touch(screen.findViewById(R.id.companyEdit));
		Steps.pick("饮料供应商");
		screen.findViewById(R.id.goodsSearchBtn).performClick();
		AppHost.idle(300);
		Steps.pick("饮料");
		Steps.pick("矿泉水");
		Steps.addChosen(screen);
		// Both the down and up events are sent because an activity handles back on key up by
		// default.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppHost.idle(100);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertEquals("确定不保存就退出吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
		// The dialog only asks; the screen is not finishing until the user answers.
		assertTrue(!screen.isFinishing());
	}
}
