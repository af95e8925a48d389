package com.cloud.qd.basis.taskinput;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RadioButton;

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

	/** Same-price transfer from home: from one warehouse to the other, goods, save to the local bills; one 箱 (12 盒) leaves the out warehouse and enters the in warehouse, and deleting the draft puts it back. */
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
		assertEquals(-12, localStock("主仓库"), 0.001);
		assertEquals(12, localStock("门店仓"), 0.001);

		// the draft search lists the transfer; its popup deletes it
		Activity drafts = Steps.openDocType(home, "tasksearch", 10);
		drafts.findViewById(R.id.title_ok).performClick();
		AppHost.idle(500);
		((ViewGroup) ((ViewGroup) drafts.findViewById(R.id.list_task_container)).getChildAt(0)).getChildAt(0).performLongClick();
		((RadioButton) Steps.popup().getContentView().findViewById(R.id.single_delete)).setChecked(true);
		Steps.popup().getContentView().findViewById(R.id.ll_pop_btn_remove).performClick();
		AppHost.idle(500);
		assertEquals(0, new SyncDbWriter((MyApplication) screen.getApplication()).getSaveDlyndxCount(11));
		assertEquals(0, localStock("主仓库"), 0.001);
		assertEquals(0, localStock("门店仓"), 0.001);
	}

	/** The change the bills saved on the phone make to the stock of 橙汁 in the warehouse, in 盒. */
	static double localStock(String warehouse) {
		return Double.parseDouble(Steps.query("SELECT l.QtyChangedInLocal FROM GoodsStocksInLocal l JOIN Stock k ON k.ktypeid = l.KtypeId"
				+ " JOIN ptype p ON p.ptypeid = l.PtypeId WHERE k.kfullname = '" + warehouse + "' AND p.pfullname = '橙汁'"));
	}
}
