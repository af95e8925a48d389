/*
 * Tests the sales report screen: rankings by goods and by employee for a date range, column-header
 * sorting, the saved column choice, and the empty result. The report helper opens a fresh screen
 * for each run. It sets the scope, the from and to dates and then searches. Tests can therefore
 * re-open it to check what the screen keeps between runs.
 */
package com.cloud.qd.basis.ui.tasksearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class SalesReportTest {

	Activity_search_report report(MyApplication app, String from, String to) throws Exception {
		// Scope 0 is the default used for the goods ranking.
		return report(app, from, to, 0);
	}

	Activity_search_report report(MyApplication app, String from, String to, int scope) throws Exception {
		Activity_search_report screen = (Activity_search_report) Local.open(app.mainactivity, 23);
		screen.scopeSpinner.setSelection(scope);
		// Lets the scope change take effect before the dates are typed.
		AppHost.idle(100);
		screen.searchText.setText(from);
		screen.searchBill.setText(to);
		screen.findViewById(R.id.searchMenu).performClick();
		// Long idle so the search result is in the adapter before it is read.
		AppHost.idle(1500);
		return screen;
	}

	@Test
	public void goodsRankingForADateRange() throws Exception {
		MyApplication app = (MyApplication) Local.home().getApplication();
		Activity_search_report screen = report(app, "2024-01-01", "2024-01-31");
		java.util.List<java.util.Map<String, String>> rows = screen.resultAdapter.rows;
		assertEquals(2, rows.size());
		assertEquals("矿泉水", rows.get(0).get("goodsName"));
		// Values come back as two-decimal strings; 矿泉水 leads with quantity 48.00 and amount 90.00,
		// and the total shown is 150.0.
		assertEquals("48.00", rows.get(0).get("purchaseQuantity"));
		assertEquals("90.00", rows.get(0).get("discountAfterAmount"));
		String shown = AppHost.describe(screen);
		assertTrue(shown, shown.contains("总计") && shown.contains("150.0"));

		// the quantity column header sorts: first descending, then ascending
		android.view.ViewGroup heads = (android.view.ViewGroup) screen.findViewById(R.id.report_other_layout_l);
		heads.getChildAt(0).performClick();
		heads.getChildAt(0).performClick();
		// After two clicks on the quantity header the order is ascending, so 苏打饼干, the lower
		// quantity, comes first.
		assertEquals("苏打饼干", screen.resultAdapter.rows.get(0).get("goodsName"));
		// values less than one apart sort too
		java.util.List<java.util.Map<String, String>> amounts = new java.util.ArrayList<>();
		for (String a : new String[] { "2.0", "2.5" })
			amounts.add(java.util.Collections.singletonMap("amount", a));
		// 2.0 and 2.5 differ by only 0.5, so the comparator must compare them as decimals; 2.5 is
		// expected first.
		java.util.Collections.sort(amounts, new RowComparator(screen.resultAdapter, "sort", "amount"));
		assertEquals("2.5", amounts.get(0).get("amount"));

		// hide the second column in the column dialog (menu key), save; a restarted screen keeps it
		String hidden = screen.selectedIds.get(1);
		screen.onKeyDown(android.view.KeyEvent.KEYCODE_MENU, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_MENU));
		// Checkboxes are found by ids 0 to 29 and matched on their tag; the one tagged with the
		// second column's id is unticked.
		for (int i = 0; i < 30; i++) {
			android.view.View box = screen.configContainer.findViewById(i);
			if (box != null && hidden.equals(box.getTag()))
				((android.widget.CheckBox) box).setChecked(false);
		}
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(200);
		assertTrue(!screen.selectedIds.contains(hidden));
		screen.finish();
		// A new screen must read back the saved choice, so the hidden column stays out of
		// selectedIds.
		Activity_search_report again = report(app, "2024-01-01", "2024-01-31");
		assertTrue(again.selectedIds.toString(), !again.selectedIds.contains(hidden));
	}

	@Test
	public void employeeRankingAndItsChart() throws Exception {
		MyApplication app = (MyApplication) Local.home(true).getApplication();
		// Scope 1 switches the report to employees; Local.home(true) seeds the sales counted here.
		Activity_search_report screen = report(app, "2024-01-01", "2024-01-31", 1);
		assertEquals(1, screen.resultAdapter.rows.size());
		assertEquals("张三", screen.resultAdapter.rows.get(0).get("handleEmployeeName"));
		// the posted sales of 张三 in branch 2: 150 on 01-05 and 34 on 01-10
		assertEquals("184.00", screen.resultAdapter.rows.get(0).get("discountAfterAmount"));

		screen.findViewById(R.id.shezhi).performClick();
		String chart = AppHost.describe(AppHost.follow(screen));
		assertTrue(chart, chart.contains("张三: 184"));
	}

	@Test
	public void rangeWithoutSalesShowsEmptyReport() throws Exception {
		MyApplication app = (MyApplication) Local.home().getApplication();
		Activity_search_report screen = report(app, "2025-03-01", "2025-03-31");
		// A range with no sales leaves the list empty, keeps the search panel visible and shows a
		// toast with the app's string resource.
		assertEquals(0, screen.resultList.getCount());
		assertEquals(android.view.View.VISIBLE, screen.searchPanel.getVisibility());
		assertEquals(app.getString(2131165515), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
