/*
 * Opens five document screens by grid index and presses each one's save button straight away, with
 * nothing entered, reading the toast each raises. The screens name their save buttons differently,
 * so each call passes its own id. Every check is expected to name the first missing required
 * field, or the warehouse message in the stock count's own wording.
 */
package com.cloud.qd.basis.taskinput;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.Steps;
import com.cloud.qd.basis.ui.home.MainActivityGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequiredFieldsTest {

	/** Each document screen, saved as it opens, names the first required field it lacks. */
	@Test
	public void saveRefusedWithEmptyRequiredField() throws Exception {
		MainActivityGroup home = Fixture.home();
		assertEquals("供应商不能为空", save(home, 1, R.id.save_btn));
		assertEquals("供应商不能为空", save(home, 5, R.id.save_btn));
		assertEquals("供应商不能为空", save(home, 0, R.id.saveButton));
		assertEquals("发货仓库不能为空", save(home, 22, R.id.btnBottomSave));
		assertEquals("无法保存：仓库为空", save(home, 26, R.id.submit_btn));
	}

	/**
	 * String.valueOf turns the toast text into a String, giving "null" when no toast appeared, so
	 * a silent save fails the comparison with a readable value.
	 */
	static String save(MainActivityGroup home, int docType, int saveButton) throws Exception {
		Activity screen = Steps.openDocType(home, "taskinput", docType);
		screen.findViewById(saveButton).performClick();
		AppHost.idle(200);
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}
}
