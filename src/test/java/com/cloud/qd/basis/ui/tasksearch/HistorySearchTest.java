/*
 * Runs the history search under Robolectric. The server first posts its waiting documents, then
 * the search fills historyList, and a tapped result opens read-only in a sale screen.
 */
package com.cloud.qd.basis.ui.tasksearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class HistorySearchTest {

	@Test
	public void serverHistoryForADateRangeOpensReadOnly() throws Exception {
		// The true flag has the server post the documents waiting for audit before the download.
		MyApplication app = (MyApplication) Local.home(true).getApplication();
		Activity_selectHistory screen = (Activity_selectHistory) Local.open(app.mainactivity, 25);
		screen.beginDateEdit.setText("2024-01-01");
		screen.endDateEdit.setText("2024-01-31");
		screen.findViewById(R.id.searchBtn).performClick();
		AppHost.idle(1500);
		// the documents the stand-in holds posted for the range, newest first
		assertEquals(4, screen.historyList.size());
		assertEquals("XD-20240112-001", screen.historyList.get(0).getBillCode());
		assertEquals("XS-20240105-001", screen.historyList.get(3).getBillCode());
		assertTrue(AppHost.describe(screen).contains("XD-20240112-001"));
		GridView grid = (GridView) screen.findViewById(R.id.resultListGrid);
		// Taps the third result with a fresh row view.
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		AppHost.idle(1500);
		// The intent asks for form state 3.
		assertEquals(3, org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity().getIntExtra("stateForm", -1));
		android.app.Activity sale = AppHost.follow(screen);
		// Waits until the sale screen has loaded the tapped document.
		com.cloud.qd.basis.Fixture.until(sale, () -> AppHost.describe(sale).contains("XS-20240110-002"));
		String detail = AppHost.describe(sale);
		assertTrue(detail, detail.contains("好又多批发部") && detail.contains("矿泉水"));
	}
}
