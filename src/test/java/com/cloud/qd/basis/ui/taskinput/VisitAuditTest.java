package com.cloud.qd.basis.ui.taskinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.util.ReflectionHelpers;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.QueryResult;
import com.cloud.qd.basis.settings.Steps;
import com.cloud.qd.basis.ui.home.MainActivityGroup;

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
		Activity_checkIn visit = (Activity_checkIn) Steps.open(home, "taskinput", 6);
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
	}
}
