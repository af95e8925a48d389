/*
 * Checks the receivable/payable balance screen: a search lists one balance per partner, the chart
 * shows the same balances, and a partner handed back by the company panel narrows the next search
 * to that partner. Local.home(true) seeds the balances that are read here.
 */
package com.cloud.qd.basis.ui.tasksearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.datainfo.entity.BtypeEntity;

@RunWith(RobolectricTestRunner.class)
public class ReceivePaySearchTest {

	@Test
	public void balancesPerPartnerSearchableAndCharted() throws Exception {
		// the stand-in posts its waiting sale (好又多批发部, 34) and purchase (饮料供应商, 330)
		MyApplication app = (MyApplication) Local.home(true).getApplication();
		Activity_selectReceivePay screen = (Activity_selectReceivePay) Local.open(app.mainactivity, 12);
		// The same view id starts both searches in this test.
		screen.findViewById(2131558805).performClick();
		AppHost.idle(500);
		assertEquals(3, screen.btypeEntities.size());
		// Balances are doubles, so they are compared within 0.001; the second partner owes 34 and
		// the third is owed 330.
		assertEquals(34, screen.btypeEntities.get(1).getARTotal(), 0.001);
		assertEquals(330, screen.btypeEntities.get(2).getAPTotal(), 0.001);

		screen.findViewById(R.id.chartButton).performClick();
		String chart = AppHost.describe(AppHost.follow(screen));
		// The chart text lists each partner with its payable balance, then with its receivable
		// balance, in list order.
		assertTrue(chart, chart.contains("应付余额\nTextView : 华联超市: 0\nTextView : 好又多批发部: 0\nTextView : 饮料供应商: 330"));
		assertTrue(chart, chart.contains("应收余额\nTextView : 华联超市: 0\nTextView : 好又多批发部: 34"));

		// the company panel hands back the partner picked; the search keeps only that partner
		BtypeEntity picked = screen.btypeEntities.get(2);
		// Calls the panel callback directly with the third partner, as the company panel would
		// after a pick.
		screen.onListener(screen.findViewById(R.id.companyNameEdit), picked);
		screen.findViewById(2131558805).performClick();
		AppHost.idle(500);
		assertEquals(1, screen.btypeEntities.size());
		assertEquals("饮料供应商", screen.btypeEntities.get(0).getBfullname());
	}
}
