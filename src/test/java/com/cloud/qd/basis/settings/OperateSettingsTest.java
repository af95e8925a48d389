package com.cloud.qd.basis.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.Steps;
import com.cloud.qd.basis.ui.home.MainActivityGroup;
import com.cloud.qd.basis.ui.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class OperateSettingsTest {

	/**
	 * Reads the text a field shows now; the picking fields show the chosen entry's name.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Defaults chosen through the panels and flags are saved, shown again, and a new sale starts with them. */
	@Test
	public void defaultsAreSavedAndStartANewSale() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity settings = Steps.open(home, "taskother", 0);
		Steps.pick(settings.findViewById(R.id.edt_employee), 1);
		Steps.pick(settings.findViewById(R.id.edt_stock), 1);
		Steps.pick(settings.findViewById(R.id.edt_account), 1);
		// The company field takes panel row 0 and the second company row 1, so the two fields hold
		// different entries.
		Steps.pick(settings.findViewById(R.id.edt_company), 0);
		Steps.pick(settings.findViewById(R.id.edt_second_company), 1);
		Steps.pick(settings.findViewById(R.id.edt_loginUser), 1);
		// Clicking a label toggles its checkbox; R and U are read back as ticked after saving.
		settings.findViewById(R.id.lbRActivity).performClick();
		settings.findViewById(R.id.lbUActivity).performClick();
		assertEquals("李四", text(settings, R.id.edt_employee));
		assertEquals("门店仓", text(settings, R.id.edt_stock));
		assertEquals("饮料供应商", text(settings, R.id.edt_company));
		assertEquals("好又多批发部", text(settings, R.id.edt_second_company));
		assertEquals("李四", text(settings, R.id.edt_loginUser));
		// The account's name is not fixed by the test; it is captured here and compared after
		// reopening and in the sale.
		String account = text(settings, R.id.edt_account);
		settings.findViewById(R.id.linear_bottom1Activity).performClick();
		assertEquals(settings.getString(R.string.saveSettings_success), ShadowToast.getTextOfLatestToast());
		assertTrue(settings.isFinishing());

		Activity again = Steps.open(home, "taskother", 0);
		assertEquals("门店仓", text(again, R.id.edt_stock));
		assertEquals(account, text(again, R.id.edt_account));
		assertEquals("李四", text(again, R.id.edt_loginUser));
		assertTrue(((CheckBox) again.findViewById(R.id.checkboxRActivity)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.checkboxUActivity)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.checkboxVActivity)).isChecked());

		Activity sale = Steps.open(home, "taskinput", 3);
		assertEquals("门店仓", text(sale, R.id.stockEdit));
		assertEquals(account, text(sale, R.id.accountEdit));
		// The sale's customer is the value picked for the second company field, not the one picked
		// for the company field.
		assertEquals("好又多批发部", text(sale, R.id.customerEdit));
		assertEquals("李四", text(sale, R.id.employeeEdit));
	}

	/** With no remote address, choosing it is refused with a hint and the LAN address stays chosen. */
	@Test
	public void emptyRemoteAddressCannotBeChosen() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity settings = Steps.open(home, "taskother", 0);
		// The downloaded settings hold no remote address, which is the case this test needs.
		assertEquals("", text(settings, R.id.remoteAddressEditId));
		settings.findViewById(R.id.remoteAddressId).performClick();
		assertEquals("地址不能为空哦！", ShadowToast.getTextOfLatestToast());
		// The refused click leaves the LAN radio checked and the remote one unchecked.
		assertTrue(((RadioButton) settings.findViewById(R.id.localAddressId)).isChecked());
		assertFalse(((RadioButton) settings.findViewById(R.id.remoteAddressId)).isChecked());
	}

	/** The user is refused as his own notifier; promotion and first-row sum exclude each other; safe exit returns to login. */
	@Test
	public void notifierPromotionAndSafeExit() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity settings = Steps.open(home, "taskother", 0);
		// Row 0 of the user panel is the logged-in user, so choosing it triggers the refusal.
		Steps.pick(settings.findViewById(R.id.edt_loginUser), 0);
		assertEquals("通知人不能是自己哦！", ShadowToast.getTextOfLatestToast());
		// After the refusal the field is empty rather than showing the refused user.
		assertEquals("", text(settings, R.id.edt_loginUser));
		// saved after the refusal: still no notifier
		settings.findViewById(R.id.linear_bottom1Activity).performClick();
		// The reopened screen reads the saved values, which confirms that the empty notifier was
		// stored.
		settings = Steps.open(home, "taskother", 0);
		assertEquals("", text(settings, R.id.edt_loginUser));

		settings.findViewById(R.id.lbUActivity).performClick();
		// Ticking V after U leaves only V ticked, so the two flags exclude each other.
		settings.findViewById(R.id.lbVActivity).performClick();
		assertFalse(((CheckBox) settings.findViewById(R.id.checkboxUActivity)).isChecked());
		assertTrue(((CheckBox) settings.findViewById(R.id.checkboxVActivity)).isChecked());

		// Safe exit starts the login screen and finishes both the settings screen and home.
		settings.findViewById(R.id.linear_bottom2Activity).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
		assertTrue(home.isFinishing());
	}
}
