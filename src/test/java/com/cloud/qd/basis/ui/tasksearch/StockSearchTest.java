/*
 * Robolectric tests of the stock search screen: each opens it, runs a search, then reads its
 * rendered text through AppHost.describe. The tests check the goods, warehouses and quantities
 * listed, the narrowing of results to one chosen goods, the masking of amounts for a user without
 * the right, and the three chart views.
 */
package com.cloud.qd.basis.ui.tasksearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.PtypeDao;

@RunWith(RobolectricTestRunner.class)
public class StockSearchTest {

	/**
	 * Opens the screen through Local.open(…, 11) when the app already has a main activity, or else
	 * starts it directly by intent. It then clicks search and waits through AppHost.idle(500) so
	 * the results are drawn before any test reads them.
	 */
	Activity_selectStock search(MyApplication app) throws Exception {
		Activity_selectStock screen = app.mainactivity != null ? (Activity_selectStock) Local.open(app.mainactivity, 11)
				: (Activity_selectStock) AppHost.start(new Intent(app, Activity_selectStock.class));
		screen.findViewById(R.id.stock_search).performClick();
		AppHost.idle(500);
		return screen;
	}

	@Test
	public void listsGoodsPerWarehouseAndSearchesByName() throws Exception {
		MyApplication app = (MyApplication) Local.home().getApplication();
		Activity_selectStock screen = search(app);
		String shown = AppHost.describe(screen);
		// With no goods filter, the first search must list 矿泉水 in 主仓库 with 480.
		assertTrue(shown, shown.contains("矿泉水") && shown.contains("主仓库") && shown.contains("480"));
		String amount = ((TextView) screen.findViewById(R.id.get_amount)).getText().toString();
		// The home user may see amounts, so the amount field must not be masked.
		assertFalse(amount, amount.contains("*"));

		// the goods panel hands back the goods picked by name
		screen.onListener(screen.findViewById(R.id.goods_name_edit), new PtypeDao(app).getPtypeEntityByPtypeid("0000100002"));
		// After the goods panel picks 橙汁, a second search must show only it (120) and no longer
		// 矿泉水.
		screen.findViewById(R.id.stock_search).performClick();
		AppHost.idle(500);
		shown = AppHost.describe(screen);
		assertTrue(shown, shown.contains("橙汁") && shown.contains("120"));
		assertFalse(shown, shown.contains("矿泉水"));
	}

	@Test
	public void amountsHiddenWithoutTheRight() throws Exception {
		// Runs as another user, 00002, whose amounts are expected to show as "***".
		MyApplication app = Local.app("3", "00002", "李四", "860000000000002");
		Activity_selectStock screen = search(app);
		assertEquals("***", ((TextView) screen.findViewById(R.id.get_amount)).getText().toString());
		// The result list still fills with rows even while amounts are masked.
		assertTrue(((ViewGroup) screen.findViewById(R.id.list_dialog)).getChildCount() > 0);
	}

	@Test
	public void stockChartsShowQuantitiesAndAmounts() throws Exception {
		MyApplication app = (MyApplication) Local.home().getApplication();
		Activity_selectStock screen = search(app);
		android.widget.Spinner type = (android.widget.Spinner) screen.findViewById(R.id.chart_type);
		screen.findViewById(R.id.stock_chart).performClick();
		String quantities = AppHost.describe(AppHost.follow(screen));
		assertTrue(quantities, quantities.contains("矿泉水: 480\nTextView : 矿泉水: 48\nTextView : 橙汁: 120"));
		// Chart type selection 0 gives quantities, 1 gives amounts and 2 gives both; each click
		// opens the chart that AppHost.follow returns.
		type.setSelection(1);
		screen.findViewById(R.id.stock_chart).performClick();
		String amounts = AppHost.describe(AppHost.follow(screen));
		assertTrue(amounts, amounts.contains("矿泉水: 432\nTextView : 矿泉水: 43.2\nTextView : 橙汁: 660"));
		type.setSelection(2);
		screen.findViewById(R.id.stock_chart).performClick();
		String both = AppHost.describe(AppHost.follow(screen));
		assertTrue(both, both.contains("蓝牙音箱: 3\nTextView : 矿泉水: 432"));
	}
}
