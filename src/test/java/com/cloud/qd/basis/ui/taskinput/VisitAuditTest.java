package com.cloud.qd.basis.ui.taskinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSONObject;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.QueryResult;
import com.cloud.qd.basis.settings.Steps;
import com.cloud.qd.basis.ui.home.MainActivityGroup;
import com.cloud.qd.basis.ui.taskprogress.Activity_TaskProgress;

@RunWith(RobolectricTestRunner.class)
public class VisitAuditTest {

	/** The device's last fix and the address the geocoder knows for it. */
	static void fix(MyApplication app, double lng, double lat, String address) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLongitude(lng);
		l.setLatitude(lat);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
		Address a = new Address(Locale.CHINA);
		a.setAddressLine(0, address);
		Geocoder g = ReflectionHelpers.getField(app.gpsHelper.locationClient, "geocoder");
		shadowOf(g).setFromLocation(Arrays.asList(a));
	}

	@Test
	public void checksInStartsASaleAndChecksOut() throws Exception {
		MainActivityGroup home = Fixture.home();
		MyApplication app = (MyApplication) home.getApplication();
		fix(app, 113.33, 23.13, "天河路1号");
		Activity_checkIn visit = (Activity_checkIn) Steps.open(home, "taskinput", 7);
		Steps.pick(visit.findViewById(R.id.checkin_act_cutomerEdit), 0);
		visit.findViewById(R.id.sign_button).performClick();
		Fixture.until(visit, () -> visit.checkInEntity.getState() == 1);
		QueryResult saved = app.getDbFactory().getDbcommon().querySql("SELECT BtypeID, CheckIn_Lng, CheckIn_Lat, AddressDesc, State FROM MobileCheckIn");
		assertEquals(Arrays.asList("00001", "113.33", "23.13", "天河路1号", "1"), Arrays.asList(saved.getData()[0]));

		visit.findViewById(R.id.taskinput_order_pickgoods_button).performClick();
		Activity sale = AppHost.follow(visit);
		assertTrue(sale instanceof Activity_sellDetail);
		sale.finish();

		visit.findViewById(R.id.sign_button).performClick();
		Fixture.until(visit, () -> visit.isFinishing());
		saved = app.getDbFactory().getDbcommon().querySql("SELECT State, CheckOut_DateTime IS NOT NULL FROM MobileCheckIn");
		assertEquals(Arrays.asList("2", "1"), Arrays.asList(saved.getData()[0]));

		// upload from the progress screen: the stand-in keeps the check-in record
		Activity_TaskProgress progress = (Activity_TaskProgress) Steps.open(home, "taskother", 1);
		progress.findViewById(R.id.task_upload_upload_btn2).performClick();
		AppHost.idle(500);
		Fixture.until(progress, () -> progress.taskState == 0);
		assertEquals("1", app.getDbFactory().getDbcommon().querySql("SELECT IsUpload FROM MobileCheckIn").getData()[0][0]);
		String kept = "";
		for (Object r : Fixture.server.erp.company("demo01").getJSONArray("records"))
			kept += ((JSONObject) r).getIntValue("code") + ((JSONObject) r).getString("head") + "\n";
		assertTrue(kept, kept.contains("96[") && kept.contains("00001") && kept.contains("天河路1号"));
	}

	static Activity_WaitForCheck search(Activity_WaitForCheck list) throws Exception {
		list.findViewById(R.id.wfc_select_searchbill_btn).performClick();
		AppHost.idle(1500);
		return list;
	}

	/** Opens the row holding the bill number (its goods line shows) and gives the pass/reject verdict with a note. */
	static void audit(Activity_WaitForCheck list, String number, String goods, int item, String note) throws Exception {
		int row = 0;
		while (!list.documents.get(row).getBillCode().equals(number))
			row++;
		((ListView) list.findViewById(R.id.wfc_listview)).performItemClick(null, row, row);
		AppHost.idle(1500);
		Activity bill = AppHost.follow(list);
		String shown = AppHost.describe(bill);
		assertTrue(shown, shown.contains(number) && shown.contains(goods));
		shadowOf(bill).clickMenuItem(item);
		AppHost.idle(200);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(ask).getView()).setText(note);
		Fixture.clickDialog(DialogInterface.BUTTON_POSITIVE);
		Fixture.until(bill, () -> bill.isFinishing());
	}

	@Test
	public void auditsWaitingDocumentsAtTheServer() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity_WaitForCheck list = search((Activity_WaitForCheck) Steps.open(home, "taskinput", 8));
		String shown = AppHost.describe(list);
		assertTrue(shown, shown.contains("XS-20240110-002") && shown.contains("JH-20240111-001"));
		int waiting = list.documents.size();

		audit(list, "XS-20240110-002", "矿泉水", R.id.action_passed, "价格已核");
		audit(list, "JH-20240111-001", "橙汁", R.id.action_non_passed, "数量不对");
		assertEquals(waiting - 2, list.documents.size());
		for (JSONObject d : Fixture.server.erp.docs("demo01"))
			if (d.getString("number").equals("XS-20240110-002"))
				assertEquals(Arrays.asList(3, "价格已核"), Arrays.asList(d.getIntValue("status"), d.getString("auditDes")));
			else if (d.getString("number").equals("JH-20240111-001"))
				assertEquals(Arrays.asList(5, "数量不对"), Arrays.asList(d.getIntValue("status"), d.getString("auditDes")));
		search(list);
		assertEquals(waiting - 2, list.documents.size());

		// no network: the search says so
		Fixture.server.stop();
		search(list);
		assertEquals("网络连接错误！请检查网络设置", ShadowToast.getTextOfLatestToast());
	}
}
