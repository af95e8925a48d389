package com.cloud.qd.basis.ui.taskprogress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.ui.home.MainActivityGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 6: the progress screen's download, from home, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskProgressTest {
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	private int count(String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("qd.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery(sql, null)) {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			db.close();
		}
	}

	private int size(JSONObject company, String key) {
		return company.getJSONArray(key).size();
	}

	/** Taps the first entry of home's input grid; the screen it opens, or null. */
	private static Object tapInputGrid(MainActivityGroup home) throws Exception {
		GridView grid = (GridView) home.getLocalActivityManager().getActivity("taskinput").findViewById(R.id.gridview);
		grid.performItemClick(null, 0, 0);
		AppHost.idle(200);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void downloadFillsTheLocalTablesAndHomeOpensItsScreens() throws Exception {
		MainActivityGroup home = Fixture.loggedIn();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		assertEquals(null, tapInputGrid(home));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.dismiss();

		Activity_TaskProgress progress = Fixture.download(home);
		JSONObject demo01 = Fixture.server.erp.company("demo01");
		int units = 0;
		for (Object g : demo01.getJSONArray("goods"))
			units += ((JSONObject) g).getJSONArray("units").size();
		assertEquals(size(demo01, "goods") + size(demo01, "goodsClasses"), count("select count(*) from ptype"));
		assertEquals(units, count("select count(*) from xw_PtypeUnit"));
		assertEquals(units * size(demo01, "priceTypes"), count("select count(*) from xw_P_PtypePrice"));
		assertEquals(units, count("select count(*) from xw_PtypeBarCode"));
		assertEquals(size(demo01, "partners"), count("select count(*) from btype"));
		assertEquals(size(demo01, "warehouses"), count("select count(*) from Stock"));
		assertEquals(size(demo01, "stock"), count("select count(*) from GoodsStocks"));
		assertEquals(480, count("select Qty from GoodsStocks where PTypeId='0000100001' and KtypeId='00001'"));
		assertEquals(size(demo01, "employees"), count("select count(*) from employee"));
		assertEquals(size(demo01, "departments"), count("select count(*) from Department"));
		assertTrue(count("select count(*) from atype") > 0);
		assertEquals(1, count("select count(*) from loginuser where efullname='张三'"));
		String shown = ((android.widget.TextView) progress.findViewById(R.id.basedata_last_sync_text)).getText().toString();
		assertTrue(shown, shown.matches(".*:\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(shown.substring(shown.indexOf(':') + 1), app.getStaticGlobalInfo().getSystemUpdateDate());

		assertNotNull(tapInputGrid(home));
	}

	@Test
	public void anUnknownDeviceIsRefusedWithTheServersMessageAndNothingIsDownloaded() throws Exception {
		MainActivityGroup home = Fixture.loggedIn();
		Fixture.server.erp.company("demo01").getJSONArray("users").getJSONObject(0).getJSONArray("devices").clear();
		Activity_TaskProgress progress = Fixture.download(home);
		String shown = AppHost.describe(progress);
		assertTrue(shown, shown.contains("该手机[" + Fixture.DEVICE + "]未注册给用户[2]使用"));
		assertEquals(0, count("select count(*) from ptype"));
		assertEquals("", app.getStaticGlobalInfo().getSystemUpdateDate());
	}
}
