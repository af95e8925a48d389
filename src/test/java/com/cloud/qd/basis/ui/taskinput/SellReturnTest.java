/*
 * Covers two screens that write to the same Dlyndx and BakDly tables, using the shared Steps
 * helpers and SQL concatenation queries. The return test saves a one-line return with an empty
 * refund amount. It then uploads the return from the sync screen and finds it on the server. A
 * refusal test checks the customer and goods checks in that order. The exchange test walks the
 * exchange screen's three pager pages. It adds goods coming back on one page and goods going out
 * on another, checks the net amount, and verifies the header, the signed detail rows and the local
 * stock changes.
 */
package com.cloud.qd.basis.ui.taskinput;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.Steps;
import com.cloud.qd.basis.ui.home.MainActivityGroup;

/** Sales return (vchType 7) and exchange (vchType 64), from home's input grid after a download. */
@RunWith(RobolectricTestRunner.class)
public class SellReturnTest {

	@Test
	public void returnIsSavedAndUploaded() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity_rejectgoods_sell ret = (Activity_rejectgoods_sell) Steps.openDocType(home, "taskinput", 4);
		Steps.pick(ret.findViewById(R.id.btypeEdit), 0); // 华联超市
		Steps.pick(ret.findViewById(R.id.stockText), 0);
		ret.findViewById(R.id.searchGoodsButton).performClick();
		Steps.panel(0, 0); // goods class, 矿泉水 (箱 45)
		Steps.popup().getContentView().findViewById(R.id.panel_sure).performClick();
		// The idle lets the panel's goods reach the return's lines before the refund field is
		// cleared and saved.
		AppHost.idle(500);
		((EditText) ret.findViewById(R.id.aTotalEdit)).setText(""); // 本次退款金额 left empty counts as 0
		ret.findViewById(R.id.saveButton).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// Total 45 from the single case of water, refund 0.0 from the empty field, and IsUpload 0
		// until synced.
		assertEquals("7|00001|45.0|0.0|0", Steps.query("select VchType||'|'||btypeid||'|'||total||'|'||aTotal||'|'||IsUpload from Dlyndx"));

		Activity sync = Steps.openDocType(home, "taskother", 18);
		sync.findViewById(R.id.task_upload_upload_btn1).performClick();
		// The long idle covers the whole upload round trip before IsUpload is read.
		AppHost.idle(6000);
		assertEquals("1", Steps.query("select IsUpload from Dlyndx"));
		// The server may hold other documents, so the first one with type 7 is taken as this
		// return.
		JSONObject doc = Fixture.server.erp.docs("demo01").stream().filter(d -> d.getIntValue("vchType") == 7).findFirst().get();
		assertEquals("00001", doc.getString("btypeid"));
	}

	@Test
	public void returnWithoutCustomerOrGoodsIsRefused() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity_rejectgoods_sell ret = (Activity_rejectgoods_sell) Steps.openDocType(home, "taskinput", 4);
		Steps.pick(ret.findViewById(R.id.stockText), 0);
		ret.findViewById(R.id.saveButton).performClick();
		assertEquals("客户不能为空", ShadowToast.getTextOfLatestToast());
		Steps.pick(ret.findViewById(R.id.btypeEdit), 0);
		ret.findViewById(R.id.saveButton).performClick();
		assertEquals("请先添加商品", ShadowToast.getTextOfLatestToast());
		// Neither refused save wrote a header.
		assertEquals("0", Steps.query("select count(*) from Dlyndx"));
	}

	@Test
	public void exchangeTakesGoodsBackAndOutAndSavesTheNetOrRefuses() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity_sellChangeDetail change = (Activity_sellChangeDetail) Steps.openDocType(home, "taskinput", 9);
		// Saving before anything is entered shows the first refusal, about the customer.
		change.findViewById(R.id.id_btn_left2).performClick(); // save
		AppHost.idle(300);
		assertEquals("客户不能为空", ShadowToast.getTextOfLatestToast());
		Steps.pick(change.findViewById(R.id.id_edit_sell_changedetail_addevent_customer), 0); // 华联超市
		Steps.pick(change.findViewById(R.id.id_edit_sell_changedetail_addevent_instockhouse), 0); // 主仓库
		// Different warehouses are picked for incoming and outgoing goods, so the saved rows can
		// show which warehouse each side uses.
		Steps.pick(change.findViewById(R.id.id_edit_sell_changedetail_addevent_outstockhouse), 1); // 门店仓
		change.findViewById(R.id.id_btn_left2).performClick();
		AppHost.idle(300);
		// With customer and warehouses set, the next refusal concerns the missing incoming goods.
		assertEquals("请添加换入商品", ShadowToast.getTextOfLatestToast());
		change.findViewById(R.id.id_btn_center).performClick(); // goods coming back
		// page(change, 1) is the incoming page, shown by the center tab pressed above; its own add
		// button opens the goods panel.
		page(change, 1).findViewById(R.id.id_btn_sell_changedetail_addevent_addgoods).performClick();
		Steps.panel(0, 0); // 饮料, 矿泉水 (箱 45)
		Steps.popup().getContentView().findViewById(R.id.panel_sure).performClick();
		AppHost.idle(500);
		change.findViewById(R.id.id_btn_right).performClick(); // goods going out
		page(change, 2).findViewById(R.id.id_btn_sell_changedetail_addevent_addgoods).performClick();
		Steps.panel(0, 1); // 饮料, 橙汁
		Steps.popup().getContentView().findViewById(R.id.panel_sure).performClick();
		AppHost.idle(500);
		// The summary page shows outgoing minus incoming: 110 - 45 = 65.
		assertEquals("65.0", ((TextView) page(change, 0).findViewById(R.id.id_txt_sell_changedetail_addevent_changeamount)).getText().toString());
		change.findViewById(R.id.id_btn_left2).performClick(); // save
		AppHost.idle(500);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// ktypeid is the incoming warehouse (first pick) and ktypeid2 the outgoing one (second
		// pick), with Total for incoming and Total2 for outgoing goods.
		assertEquals("64|00001|00001|00002|45.0|110.0", Steps.query("select VchType||'|'||btypeid||'|'||ktypeid||'|'||ktypeid2||'|'||Total||'|'||Total2 from Dlyndx"));
		// inoutflag 1 marks the water coming back into the first warehouse, and -1 the juice going
		// out of the second.
		assertEquals("1:0000100001:00001:45.0 -1:0000100002:00002:110.0",
				Steps.query("select group_concat(inoutflag||':'||PtypeId||':'||ktypeid||':'||total, ' ') from BakDly"));
		// one case of water back into 主仓库, one case of juice out of 门店仓, in their smallest units
		assertEquals("0000100001:00001:24.0 0000100002:00002:-12.0",
				Steps.query("select group_concat(PtypeId||':'||KtypeId||':'||QtyChangedInLocal, ' ') from GoodsStocksInLocal"));
	}

	/**
	 * The pager's adapter hands back the page view itself: 0 is the summary, 1 the incoming goods,
	 * 2 the outgoing goods.
	 */
	private static View page(Activity_sellChangeDetail change, int index) {
		return ((ViewPagerAdapter) change.pager.getAdapter()).getView(index);
	}
}
