package com.cloud.qd.basis.ui.taskinput;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.ui.home.MainActivityGroup;

/** Issue 8, sales return (vchType 7), from home's input grid after a download. */
@RunWith(RobolectricTestRunner.class)
public class SellReturnTest {

	@Test
	public void returnIsSavedAndUploaded() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity_rejectgoods_sell ret = (Activity_rejectgoods_sell) DocSteps.open(home, "taskinput", 4);
		DocSteps.pick(ret, R.id.btypeEdit, 0); // 华联超市
		DocSteps.pick(ret, R.id.stockText, 0);
		ret.findViewById(R.id.searchGoodsButton).performClick();
		DocSteps.panel(0, 0); // goods class, 矿泉水 (箱 45)
		DocSteps.panelView().findViewById(R.id.panel_sure).performClick();
		AppHost.idle(500);
		ret.findViewById(R.id.saveButton).performClick();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		assertEquals("7|00001|45.0|0", DocSteps.query("select VchType||'|'||btypeid||'|'||total||'|'||IsUpload from Dlyndx"));

		Activity sync = DocSteps.open(home, "taskother", 18);
		sync.findViewById(R.id.task_upload_upload_btn1).performClick();
		AppHost.idle(6000);
		assertEquals("1", DocSteps.query("select IsUpload from Dlyndx"));
		JSONObject doc = Fixture.server.erp.docs("demo01").stream().filter(d -> d.getIntValue("vchType") == 7).findFirst().get();
		assertEquals("00001", doc.getString("btypeid"));
	}

	@Test
	public void returnWithoutCustomerOrGoodsIsRefused() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity_rejectgoods_sell ret = (Activity_rejectgoods_sell) DocSteps.open(home, "taskinput", 4);
		DocSteps.pick(ret, R.id.stockText, 0);
		ret.findViewById(R.id.saveButton).performClick();
		assertEquals("Customer must not be empty", ShadowToast.getTextOfLatestToast());
		DocSteps.pick(ret, R.id.btypeEdit, 0);
		ret.findViewById(R.id.saveButton).performClick();
		assertEquals("Add goods first", ShadowToast.getTextOfLatestToast());
		assertEquals("0", DocSteps.query("select count(*) from Dlyndx"));
	}
}
