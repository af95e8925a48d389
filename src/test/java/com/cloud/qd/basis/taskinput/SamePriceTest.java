package com.cloud.qd.basis.taskinput;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cloud.qd.basis.AppHost;
import com.cloud.qd.basis.Fixture;
import com.cloud.qd.basis.R;
import com.cloud.qd.basis.Steps;
import com.cloud.qd.basis.android.conf.MyApplication;
import com.cloud.qd.basis.dao.SyncDbWriter;
import com.cloud.qd.basis.ui.home.MainActivityGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SamePriceTest {

	/** Same-price transfer from home: from one warehouse to the other, goods, save to the local bills. */
	@Test
	public void transferSaved() throws Exception {
		MainActivityGroup home = Fixture.home();
		Activity screen = Steps.openDocType(home, "taskinput", 22);
		Steps.touch(screen.findViewById(R.id.edtwarehouse));
		Steps.pick("主仓库");
		Steps.touch(screen.findViewById(R.id.edtInWarehouse));
		Steps.pick("门店仓");
		screen.findViewById(R.id.btnChooseGoods).performClick();
		AppHost.idle(300);
		Steps.pick("饮料");
		Steps.pick("橙汁");
		Steps.addChosen(screen);
		screen.findViewById(R.id.btnBottomSave).performClick();
		AppHost.idle(500);
		assertEquals(screen.getString(R.string.saveSuccess), ShadowToast.getTextOfLatestToast());
		assertEquals(1, new SyncDbWriter((MyApplication) screen.getApplication()).getSaveDlyndxCount(11));
	}
}
