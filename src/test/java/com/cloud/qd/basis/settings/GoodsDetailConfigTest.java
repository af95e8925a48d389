/*
 * Checks the goods-detail column settings from the user's side. It starts from the downloaded home
 * screen, opens the settings screen from the other page, and follows it to the column screen. It
 * then unticks boxes, saves, reopens the screen to read back the saved ticks, and finally opens
 * input page item 3 to see which goods columns are shown.
 */
package com.cloud.qd.basis.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.Steps;
import com.cloud.qd.basis.ui.home.MainActivityGroup;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailConfigTest {

	/**
	 * Each call opens a new settings screen and the column screen it starts, so a second call
	 * reads only what was saved.
	 */
	static Activity config(MainActivityGroup home) throws Exception {
		Activity settings = Steps.open(home, "taskother", 0);
		settings.findViewById(R.id.linear_setGoodsDetailActivity).performClick();
		return AppHost.follow(settings);
	}

	static CheckBox box(Activity a, int id) {
		return (CheckBox) a.findViewById(id);
	}

	/** Unticking both code and name is refused; the chosen columns are saved, shown again and used by a new sale's goods rows. */
	@Test
	public void chosenColumnsAreSaved() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity config = config(home);
		box(config, R.id.goodsDetailConfig_goodsCode).setChecked(false);
		box(config, R.id.goodsDetailConfig_goodsName).setChecked(false);
		// With both code and name unticked, saving shows the refusal toast and the screen stays
		// open.
		config.findViewById(R.id.function_all_textview).performClick();
		assertEquals(config.getString(R.string.activity_settings_goods_show_message), ShadowToast.getTextOfLatestToast());
		assertFalse(config.isFinishing());

		box(config, R.id.goodsDetailConfig_goodsName).setChecked(true);
		box(config, R.id.goodsDetailConfig_supplier).setChecked(false);
		box(config, R.id.goodsDetailConfig_specification).setChecked(true);
		// Name is ticked again, so at least one of code and name is chosen and saving succeeds.
		config.findViewById(R.id.function_all_textview).performClick();
		assertEquals(config.getString(R.string.activity_settings_save_success), ShadowToast.getTextOfLatestToast());
		assertTrue(config.isFinishing());

		Activity again = config(home);
		assertFalse(box(again, R.id.goodsDetailConfig_goodsCode).isChecked());
		assertTrue(box(again, R.id.goodsDetailConfig_goodsName).isChecked());
		assertFalse(box(again, R.id.goodsDetailConfig_supplier).isChecked());
		assertTrue(box(again, R.id.goodsDetailConfig_specification).isChecked());

		View goods = Steps.open(home, "taskinput", 3).getWindow().getDecorView();
		// The screen's columns are looked up by ids 0 and 1. The one with id 0 is expected hidden,
		// matching the unticked code box, and the one with id 1 shown, matching the ticked name
		// box.
		assertEquals(View.GONE, ((View) goods.findViewById(0).getParent()).getVisibility());
		assertEquals(View.VISIBLE, ((View) goods.findViewById(1).getParent()).getVisibility());
	}
}
