/*
 * Tests the sales order screen through the shared Steps helpers, checking results with Steps.query
 * on the DlyNdxOrder and BakDlyOrder tables. One test saves a two-line order and finds it through
 * the search grid. It then reopens the order, changes its customer and user id, and saves it
 * again. The other test checks that the screen refuses an order without a customer, and then
 * without goods.
 */
package com.cloud.qd.basis.ui.taskinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.Steps;
import com.cloud.qd.basis.ui.home.MainActivityGroup;

/** Sales order (vchType 4), from home's input grid after a download (the settings' service folder gives version type 2). */
@RunWith(RobolectricTestRunner.class)
public class SellOrderTest {

	@Test
	public void orderIsSavedListedReopenedAndChanged() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity_sellOrderDetail order = (Activity_sellOrderDetail) Steps.openDocType(home, "taskinput", 2);
		Steps.pick(order.findViewById(R.id.etCompany), 0); // 华联超市
		Steps.pick(order.findViewById(R.id.etStock), 0);
		Steps.date(order, R.id.etEndDate, 2027, 0, 15);
		order.findViewById(R.id.BtAddGoods2).performClick();
		Steps.panel(0, 0); // goods class, 矿泉水 (箱 45)
		Steps.popup().getContentView().findViewById(R.id.panel_sure).performClick();
		Steps.barcode(order, R.id.addGoodsOfBarcode, "6900000000059"); // 苏打饼干 (袋 12)
		// One case of water plus one bag of biscuits: 45 + 12 = 57.
		assertEquals("57.0", ((TextView) order.findViewById(R.id.total)).getText().toString());
		order.findViewById(R.id.m_submit).performClick();
		assertTrue(order.isFinishing());
		// The query joins several header columns with '|', so a single string comparison checks
		// type, customer, end date and total at once.
		assertEquals("4|00001|2027-01-15|57.0", Steps.query("select VchType||'|'||btypeid||'|'||ToDate||'|'||TOTAL from DlyNdxOrder"));
		// One detail row per goods line.
		assertEquals("2", Steps.query("select count(*) from BakDlyOrder"));

		Activity list = Steps.openDocType(home, "tasksearch", 9);
		list.findViewById(R.id.searchButton).performClick();
		AppHost.idle(1500);
		assertTrue(AppHost.describe(list).contains("华联超市"));
		list.findViewById(R.id.item_order_search_with_employee).performClick();
		// The reopened screen is the activity the search list started when its row was clicked.
		Activity_sellOrderDetail reopened = (Activity_sellOrderDetail) AppHost.follow(list);
		AppHost.idle(1500);
		assertEquals("57.0", ((TextView) reopened.findViewById(R.id.total)).getText().toString());
		Steps.pick(reopened.findViewById(R.id.etCompany), 1); // 好又多批发部
		reopened.orderEntity.setUserid("A02"); // a text user id
		reopened.findViewById(R.id.m_submit).performClick();
		assertTrue(reopened.isFinishing());
		// A count of 1 shows that the resave updated the existing header rather than adding one.
		// It now carries the second customer and the text user id.
		assertEquals("1|00002|57.0|A02", Steps.query("select count(*)||'|'||btypeid||'|'||TOTAL||'|'||userid from DlyNdxOrder"));
		// The resave leaves two detail rows, not four.
		assertEquals("2", Steps.query("select count(*) from BakDlyOrder"));
	}

	@Test
	public void orderWithoutCustomerOrGoodsIsRefused() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity_sellOrderDetail order = (Activity_sellOrderDetail) Steps.openDocType(home, "taskinput", 2);
		Steps.pick(order.findViewById(R.id.etStock), 0);
		order.findViewById(R.id.m_submit).performClick();
		// The customer is checked before goods, so this toast comes first even though goods are
		// also missing.
		assertEquals("客户不能为空", ShadowToast.getTextOfLatestToast());
		Steps.pick(order.findViewById(R.id.etCompany), 0);
		order.findViewById(R.id.m_submit).performClick();
		assertEquals("请先添加商品", ShadowToast.getTextOfLatestToast());
		// Neither refused submit wrote a header.
		assertEquals("0", Steps.query("select count(*) from DlyNdxOrder"));
		assertTrue(!order.isFinishing());
	}
}
