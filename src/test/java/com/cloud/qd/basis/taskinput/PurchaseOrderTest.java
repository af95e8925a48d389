/*
 * Runs a purchase order end to end through the UI. The entry screen (taskinput index 0) picks
 * supplier, warehouse and goods and saves to the local order table. The order search (tasksearch
 * index 9) lists it, and tapping the row reopens it in the order screen, where a second save
 * finishes that screen. The number shown on open ties the steps together: the first ends in -001,
 * and after the resave a new order must show -002, so the resave must not use up a number.
 */
package com.cloud.qd.basis.taskinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderTest {

	/** Purchase order from home (edition with orders): supplier, warehouse, goods, saved to the local orders;
	 * listed in the search grid's orders list, reopened in the order screen and saved again. */
	@Test
	public void orderSavedListedAndReopened() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity screen = Steps.openDocType(home, "taskinput", 0);
		String first = ((TextView) screen.findViewById(R.id.numberEdit)).getText().toString();
		// The number itself is the failure message, so a wrong suffix shows what was generated.
		assertTrue(first, first.endsWith("-001"));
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
		// The save is checked in the database rather than by a toast: exactly one stored order is
		// counted.
		assertEquals(1, new SyncDbWriter((MyApplication) screen.getApplication()).getSaveDlyNdxOrderCount(1));
		Activity orders = Steps.openDocType(home, "tasksearch", 9);
		orders.findViewById(R.id.searchButton).performClick();
		AppHost.idle(1000);
		View list = orders.findViewById(R.id.result_finanical_layout);
		// The expected string is one row's texts in order, joined by '|': type, supplier,
		// employee, warehouse and two state columns.
		assertTrue(Steps.texts(list).contains("进货订单|饮料供应商|张三|主仓库|未执行|未上传"));
		list.findViewById(R.id.item_order_search_with_employee).performClick();
		Activity reopened = AppHost.follow(orders);
		AppHost.idle(500);
		assertEquals("饮料供应商", ((TextView) reopened.findViewById(R.id.companyEdit)).getText().toString());
		// The reopened screen must restore both the header's supplier and the saved goods line.
		assertTrue(Steps.texts(reopened.findViewById(R.id.goodsListView)).contains("橙汁"));
		// saved again it keeps its number, and the next new order takes the one after it
		reopened.findViewById(R.id.saveButton).performClick();
		AppHost.idle(500);
		// A save from the reopened screen closes it instead of leaving it open for further entry.
		assertTrue(reopened.isFinishing());
		Activity next = Steps.openDocType(home, "taskinput", 0);
		// The first number with only its suffix swapped, e.g. ...-001 becomes ...-002.
		assertEquals(first.replace("-001", "-002"), ((TextView) next.findViewById(R.id.numberEdit)).getText().toString());
	}
}
