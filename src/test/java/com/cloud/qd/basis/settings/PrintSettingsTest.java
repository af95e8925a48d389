package com.cloud.qd.basis.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.Steps;
import com.cloud.qd.basis.ui.home.MainActivityGroup;

import printmanager.PrintManager;

@RunWith(RobolectricTestRunner.class)
public class PrintSettingsTest {
	/**
	 * Set only by the connection test; it stays null in the other test.
	 */
	PrintManager pc;

	/**
	 * Runs after every test, whether it passes or fails, so a started print manager does not keep
	 * listening into the next test.
	 */
	@After
	public void stop() throws Exception {
		if (pc != null)
			pc.stop();
	}

	static Activity printSettings(MainActivityGroup home) throws Exception {
		Activity settings = Steps.open(home, "taskother", 0);
		settings.findViewById(R.id.linear_bottom3Activity).performClick();
		return AppHost.follow(settings);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Copies, printer width and a header row are saved and shown again; copies past 3 are cut to 3. */
	@Test
	public void copiesWidthAndRowsAreSaved() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity print = printSettings(home);
		((EditText) print.findViewById(R.id.ticketCount)).setText("12");
		((EditText) print.findViewById(R.id.ticketCount)).setText("5");
		// A count above the limit is rewritten to the limit: entering 5 leaves "3" and shows the
		// toast with that limit.
		assertEquals("3", text(print, R.id.ticketCount));
		assertEquals(print.getString(R.string.activity_settings_yc_upper_limit, 3), ShadowToast.getTextOfLatestToast());

		((EditText) print.findViewById(R.id.ticketCount)).setText("2");
		print.findViewById(R.id.white_ticket_radio).performClick();
		print.findViewById(R.id.id_add_image).performClick();
		// Idling lets the list lay out the row just added, so getChildAt(0) finds it.
		AppHost.idle(200);
		View row = ((ListView) print.findViewById(R.id.list_item)).getChildAt(0);
		((EditText) row.findViewById(R.id.list_item_settingname_edit)).setText("店名");
		((EditText) row.findViewById(R.id.list_item_settingvalue_edit)).setText("华联门店");
		print.findViewById(R.id.ok_btn).performClick();
		assertTrue(print.isFinishing());

		Activity again = printSettings(home);
		assertEquals("2", text(again, R.id.ticketCount));
		assertTrue(((RadioButton) again.findViewById(R.id.white_ticket_radio)).isChecked());
		View saved = ((ListView) again.findViewById(R.id.list_item)).getChildAt(0);
		assertEquals("店名", ((EditText) saved.findViewById(R.id.list_item_settingname_edit)).getText().toString());
		assertEquals("华联门店", ((EditText) saved.findViewById(R.id.list_item_settingvalue_edit)).getText().toString());
	}

	/** The PC print manager: the connection test fails while nothing listens, succeeds with the manager, then is kept. */
	@Test
	public void printManagerConnectionTest() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity print = printSettings(home);
		Steps.choose(print.findViewById(R.id.printTypeSpinner), 1);
		((EditText) print.findViewById(R.id.ipInput)).setText("127.0.0.1");
		print.findViewById(R.id.connectBtn).performClick();
		// The 2.5 s of idle time lets the attempt time out while nothing listens on the port.
		AppHost.idle(2500);
		assertEquals("连接超时,请检查ip地址是否正确", text(print, R.id.ipStatus));
		// Confirming after a failed test is refused with a toast, and nothing is saved.
		print.findViewById(R.id.confirmBtn).performClick();
		assertEquals(print.getString(R.string.ipconnect_fail), ShadowToast.getTextOfLatestToast());

		// With a print manager now listening on 9998, the same connection test succeeds.
		pc = PrintManager.start(9998);
		print.findViewById(R.id.connectBtn).performClick();
		AppHost.idle(1500);
		assertEquals("连接成功", text(print, R.id.ipStatus));
		print.findViewById(R.id.confirmBtn).performClick();
		SharedPreferences prefs = print.getSharedPreferences("onesunsoft", 0);
		// The stored print way is 1, the option picked in the spinner, and the IP is the one typed
		// in.
		assertEquals(1, prefs.getInt("printway", 0));
		assertEquals("127.0.0.1", prefs.getString("printip", ""));
	}
}
