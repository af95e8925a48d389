/*
 * Confirm action of a draft row's popup: if the row's single_select radio button is checked, the
 * draft at position is printed; otherwise it is deleted. The popup closes in both cases. Printing
 * reloads the full bill by vchcode, attaches a unit and price list to each detail line and
 * recalculates. It then hands the bill to the Bluetooth print screen or to gotoPrintBack,
 * depending on stored print settings. Deletion is refused for some drafts.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.ui.bluetoothprint.BlueToothESCActivity;

import java.util.Vector;

class DraftItemClickListener implements View.OnClickListener {

	final Activity_selectDraft activity;

	private final int position;

	private final View itemView;

	DraftItemClickListener(Activity_selectDraft act, View v, int index) {
		activity = act;
		itemView = v;
		position = index;
	}

	@Override
	public void onClick(View v) {
		if (((RadioButton) (itemView.findViewById(R.id.single_select)))
				.isChecked()) {
			// 打印单据
			Intent intent = new Intent(activity, BlueToothESCActivity.class);
			DlyndxEntity dlyndx = (DlyndxEntity) activity.draftEntities.elementAt(position);
			Log.d("DraftPrint", "index:" + position);
			DlyndxDao dlyndxDao = new DlyndxDao(activity.app);
			dlyndx = dlyndxDao.getDlyndx(activity.app,
					dlyndx.getVchcode() + ""); // 获取到单据的详细信息
			Vector<BakDlyEntity> dlys = dlyndx.getDetails();
			PtypeDao dao = new PtypeDao(activity.app);
			BakDlyEntity dly;
			// Type 64 bills keep separate in and out detail lists; these are appended to the
			// vector from getDetails so every line gets its unit list, and calculate then runs
			// with arguments 1 and 2 instead of the no-argument form.
			if (dlyndx.getVchType() == 64) {// 该类型单据需合并入库和出库明细
				dlys.addAll(dlyndx.getInDetails());
				dlys.addAll(dlyndx.getOutDetails());
				for (int i = 0; i < dlys.size(); i++) {
					dly = dlys.elementAt(i);
					dly.setVector(dao.GetPtypeUnitAndPricesList(
							"", dly.getPtypeId(), dlyndx.getVchType()));
				}
				dlyndx.calculate(1);
				dlyndx.calculate(2);
			} else {
				for (int i=0; i < dlys.size(); i++) {
					dly = dlys.elementAt(i);
					dly.setVector(dao.GetPtypeUnitAndPricesList(
							"", dly.getPtypeId(), dlyndx.getVchType()));
				}
				dlyndx.calculate();
			}
			SharedPreferences sharedata = activity.app.getContext()
					.getSharedPreferences("onesunsoft", Context.MODE_PRIVATE);
			int ischeckO = sharedata.getInt("printway", 0);
			int ischeckTum = sharedata.getInt("printmanager", 0);
			
			// A printway of 0 or 2 opens BlueToothESCActivity with the bill under request code
			// 1000; any other value stores the printip setting in draftId and prints through
			// gotoPrintBack with the printmanager value.
			if (ischeckO == 0 || ischeckO == 2) {
				intent.putExtra("DlyndxEntity", dlyndx);
				activity.startActivityForResult(intent, 1000);
			} else {
				activity.draftId = sharedata.getString("printip", "");
				activity.gotoPrintBack(dlyndx, ischeckTum);
			}
		} else {
			DlyndxEntity dlndx = (DlyndxEntity) activity.draftEntities.elementAt(position);
			String atypeid = dlndx.getAtypeid();
			DlyndxDao dao = new DlyndxDao(activity.app);
			String ausercode = dao.SelectAusercode(atypeid);
			// On a host named newland deletion is always refused; elsewhere it is refused only
			// when isWizarhandDevice() is true and the account code is 1002alipay, 1002wxpay or
			// 1002acquire. A null code allows deletion.
			if ((!"newland".equals(Build.HOST))
					&& (!activity.isWizarhandDevice() || (ausercode == null)
							|| !ausercode.equals("1002alipay")
							&& !ausercode.equals("1002wxpay")
							&& !ausercode.equals("1002acquire"))) {
				activity.deleteGoods(position);
			} else {
				Toast.makeText(activity.app,
						"已经完成支付的单据不可删除", Toast.LENGTH_SHORT)
						.show();
			}
		}
		activity.operatePopup.dismiss();
	}

}
