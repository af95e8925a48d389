package com.cloud.qd.basis.taskinput;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.SyncDbWriter;
import com.cloud.qd.basis.ui.home.MainActivityGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderTest {

	/** Purchase order from home (edition with orders): supplier, warehouse, goods, save to the local orders. */
	@Test
	public void orderSaved() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity screen = Steps.open(home, 0);
		Steps.touch(screen.findViewById(R.id.companyEdit));
		Steps.pick("饮料供应商");
		Steps.touch(screen.findViewById(R.id.stockEdit));
		Steps.pick("主仓库");
		screen.findViewById(R.id.searchGoodsButton).performClick();
		AppHost.idle(300);
		Steps.pick("饮料");
		Steps.pick("橙汁");
		Steps.addChosen(screen);
		screen.findViewById(R.id.saveButton).performClick();
		AppHost.idle(500);
		assertEquals(1, new SyncDbWriter((MyApplication) screen.getApplication()).getSaveDlyNdxOrderCount(1));
	}
}
