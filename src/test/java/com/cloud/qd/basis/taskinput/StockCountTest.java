package com.cloud.qd.basis.taskinput;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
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
		Activity screen = Steps.open(home, 26);
		Steps.touch(screen.findViewById(R.id.stock));
		Steps.pick("主仓库");
		screen.findViewById(R.id.form_goods_search).performClick();
		AppHost.idle(300);
		Steps.pick("食品");
		Steps.pick("苏打饼干");
		Steps.addChosen(screen);
		screen.findViewById(R.id.submit_btn).performClick();
		AppHost.idle(500);
		assertEquals("Submit success", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new SyncDbWriter((MyApplication) screen.getApplication()).getSaveStockCheckCount());
		Steps.upload(home);
		JSONObject record = Fixture.server.erp.co("demo01").getJSONArray("records").getJSONObject(0);
		assertEquals(93, record.getIntValue("code"));
		assertEquals("0000200001", record.getJSONArray("body").getJSONArray(0).getString(0));
	}
}
