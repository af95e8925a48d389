/*
 * Drives three list screens (orders, held bills and stock counts) against documents that Local
 * saves on the device. For each screen it checks that a search shows both saved documents and that
 * a tap opens the matching detail screen. It then checks that the long-press popup prints by
 * default and deletes when its delete radio is checked. Prints go to a PrintManager on a local
 * port. Its jobs list grows by one print per section, so the expected count runs 1, 2, 3, and the
 * sections must stay in this order.
 */
package com.cloud.qd.basis.ui.tasksearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.ui.taskinput.Activity_checkTable;
import com.cloud.qd.basis.ui.taskinput.Activity_sellDetail;
import com.cloud.qd.basis.ui.taskinput.Activity_sellOrderDetail;

import printmanager.PrintManager;

@RunWith(RobolectricTestRunner.class)
public class OrdersHeldCountsTest {
	PrintManager pc;

	@After
	public void stop() throws Exception {
		// Runs after the test even when it fails, so the server's port is free for the next test;
		// the null check covers a test that failed before start.
		if (pc != null)
			pc.stop();
	}

	/** Searches the list screen of the doc type; its rows. */
	static ViewGroup search(Activity screen, int button, int list) throws Exception {
		screen.findViewById(button).performClick();
		// Gives the search's background work time to fill the list before the container is read.
		AppHost.idle(500);
		return (ViewGroup) screen.findViewById(list);
	}

	/** Each list shows its two saved documents, opens one in its screen, prints one to the PC print manager, deletes one. */
	@Test
	public void ordersHeldBillsAndCountsListOpenPrintDelete() throws Exception {
		MyApplication app = (MyApplication) Local.home().getApplication();
		pc = PrintManager.start(9998);
		app.getSharedPreferences("onesunsoft", 0).edit().putInt("printway", 1).putString("printip", "127.0.0.1").commit();
		// Each document type gets two documents on different dates, so each list is expected to
		// show exactly two rows.
		Local.order(app, "XD-001", "2026-12-01", 3);
		Local.order(app, "XD-002", "2026-12-02", 5);
		Local.draft(app, "XS-101", "2026-12-01", 6, 1);
		Local.draft(app, "XS-102", "2026-12-02", 7, 1);
		Local.count(app, "PD-001", "2026-12-01", 8);
		Local.count(app, "PD-002", "2026-12-02", 9);

		// orders
		Activity_selectOrder orders = (Activity_selectOrder) Local.open(app.mainactivity, 9);
		ViewGroup rows = search(orders, R.id.searchButton, R.id.result_finanical_layout);
		assertEquals(2, orders.orderEntities.size());
		String shown = AppHost.describe(orders);
		assertTrue(shown, shown.contains("XD-001") && shown.contains("XD-002") && shown.contains("华联超市"));
		// findViewById returns the first matching row; the later asserts expect it to be XD-001.
		View row = rows.findViewById(R.id.item_order_search_with_employee);
		row.performClick();
		// getNextStartedActivity removes the started intent from Robolectric's queue, so each
		// later check sees only starts made after it.
		assertEquals(Activity_sellOrderDetail.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
		row.performLongClick();
		// With no radio checked, this popup button prints: one job is expected, naming the goods
		// and XD-001.
		orders.operatePopup.getContentView().findViewById(R.id.printPreviewButton).performClick();
		AppHost.idle(1500);
		assertEquals(1, pc.jobs.size());
		assertTrue(pc.jobs.get(0), pc.jobs.get(0).contains("矿泉水") && pc.jobs.get(0).contains("XD-001"));
		row.performLongClick();
		((RadioButton) orders.operatePopup.getContentView().findViewById(R.id.radio1)).setChecked(true);
		// The same button, with radio1 now checked, deletes instead; the list drops to one entry
		// and XD-001 no longer shows.
		orders.operatePopup.getContentView().findViewById(R.id.printPreviewButton).performClick();
		AppHost.idle(500);
		assertEquals(1, orders.orderEntities.size());
		assertTrue(!AppHost.describe(orders).contains("XD-001"));

		// held bills
		Activity_selectHangOrder held = (Activity_selectHangOrder) Local.open(app.mainactivity, 13);
		rows = search(held, R.id.btnSearch, R.id.container);
		assertEquals(2, held.resultList.size());
		shown = AppHost.describe(held);
		assertTrue(shown, shown.contains("XS-101") && shown.contains("XS-102"));
		row = rows.findViewById(R.id.layout_item);
		row.performClick();
		assertEquals(Activity_sellDetail.class.getName(), shadowOf(held).getNextStartedActivity().getComponent().getClassName());
		row.performLongClick();
		held.operatePopup.getContentView().findViewById(R.id.btn0).performClick();
		AppHost.idle(1500);
		// Jobs accumulate across sections, so the held bill's print is the second job, at index 1.
		assertEquals(2, pc.jobs.size());
		assertTrue(pc.jobs.get(1), pc.jobs.get(1).contains("矿泉水") && pc.jobs.get(1).contains("XS-101"));
		// The held bill's print must also carry the quoted contact and preparer labels.
		assertTrue(pc.jobs.get(1), pc.jobs.get(1).contains("\"联系人1\"") && pc.jobs.get(1).contains("\"制单人\""));
		row.performLongClick();
		((RadioButton) held.operatePopup.getContentView().findViewById(R.id.radio_delete)).setChecked(true);
		held.operatePopup.getContentView().findViewById(R.id.btn0).performClick();
		AppHost.idle(500);
		assertEquals(1, held.resultList.size());
		assertTrue(!AppHost.describe(held).contains("XS-101"));

		// stock counts
		Activity_selectCheck counts = (Activity_selectCheck) Local.open(app.mainactivity, 27);
		rows = search(counts, R.id.qd_select_tabel_title_imageview_serch, R.id.qd_inventory_table_pre_list_view);
		assertEquals(2, counts.stockCheckList.size());
		shown = AppHost.describe(counts);
		assertTrue(shown, shown.contains("PD-001") && shown.contains("PD-002") && shown.contains("主仓库"));
		row = rows.findViewById(R.id.qd_bill_table_list_line);
		row.performClick();
		assertEquals(Activity_checkTable.class.getName(), shadowOf(counts).getNextStartedActivity().getComponent().getClassName());
		// without limit 7 the row does not open
		ReflectionHelpers.setField(app.getStaticUserInfo(), "mobilelimt", "1111111011111111111");
		// mobilelimt now has 0 at index 7; the null next start proves the tap opened nothing.
		row.performClick();
		assertEquals(null, shadowOf(counts).getNextStartedActivity());
		// All ones again restores the right before the print and delete steps.
		ReflectionHelpers.setField(app.getStaticUserInfo(), "mobilelimt", "1111111111111111111");
		row.performLongClick();
		// On this screen the popup's edit-image button is the one that prints, or deletes when
		// radiobtn_delete is checked.
		counts.popupWindow.getContentView().findViewById(R.id.qd_dialog_img_edit).performClick();
		AppHost.idle(1500);
		assertEquals(3, pc.jobs.size());
		assertTrue(pc.jobs.get(2), pc.jobs.get(2).contains("矿泉水") && pc.jobs.get(2).contains("PD-001"));
		row.performLongClick();
		((RadioButton) counts.popupWindow.getContentView().findViewById(R.id.radiobtn_delete)).setChecked(true);
		counts.popupWindow.getContentView().findViewById(R.id.qd_dialog_img_edit).performClick();
		AppHost.idle(500);
		assertEquals(1, counts.stockCheckList.size());
		assertTrue(!AppHost.describe(counts).contains("PD-001"));
	}
}
