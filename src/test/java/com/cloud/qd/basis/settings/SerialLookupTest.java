/*
 * Drives the settings page's serial-number lookup through the UI. lookUp types a serial, clears
 * older toasts and taps the save row, then waits until a toast or the result popup appears. shown
 * reads one result field by its view tag. The test checks every field of a known serial's popup
 * and that the dismiss button hides it, then reuses the same screen to check the toasts for an
 * unknown serial and an empty one.
 */
package com.cloud.qd.basis.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.Steps;

@RunWith(RobolectricTestRunner.class)
public class SerialLookupTest {

	/**
	 * Shared by each lookup in the test, so it must leave no earlier result in the way: toasts are
	 * reset here, and the popup is expected to have been dismissed before the next call.
	 */
	static void lookUp(Activity settings, String serial) throws Exception {
		((EditText) settings.findViewById(R.id.edt_serialNumber)).setText(serial);
		// Without the reset, a toast from the previous lookup would end the wait at once and be
		// read as this lookup's answer.
		ShadowToast.reset();
		settings.findViewById(R.id.linear_saveSerialNumber).performClick();
		// At most 40 rounds of AppHost.idle(100), stopping early on the first toast or a showing
		// popup; a timeout is not reported here but surfaces in the caller's assertions.
		for (int i = 0; i < 40 && ShadowToast.getLatestToast() == null && (Steps.popup() == null || !Steps.popup().isShowing()); i++)
			AppHost.idle(100);
	}

	/**
	 * Fields are found by tag rather than id, so each tag here must be set on exactly the TextView
	 * holding that value.
	 */
	static String shown(View result, String field) {
		return ((TextView) result.findViewWithTag(field)).getText().toString();
	}

	/** A serial the server holds shows its goods, state, partners and warehouse; unknown and empty ones their messages. */
	@Test
	public void serialLookUp() throws Exception {
		Activity settings = Steps.open(Fixture.home(), "taskother", 0);
		lookUp(settings, "SN20230009");
		View result = Steps.popup().getContentView();
		assertEquals("SN20230009", shown(result, "serial"));
		assertEquals("已销售", shown(result, "stateDes"));
		assertEquals("蓝牙音箱", shown(result, "goodsName"));
		assertEquals("主仓库", shown(result, "warehouseName"));
		assertEquals("饮料供应商", shown(result, "inPartnerName"));
		assertEquals("华联超市", shown(result, "outPartnerName"));
		result.findViewById(R.id.dismissButtonId).performClick();
		assertFalse(Steps.popup().isShowing());

		lookUp(settings, "SN-NONE");
		assertEquals("序列号[SN-NONE]不存在", ShadowToast.getTextOfLatestToast());
		lookUp(settings, "");
		assertEquals("请输入序列号", ShadowToast.getTextOfLatestToast());
	}
}
