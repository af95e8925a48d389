/*
 * Handles a click for one row of Activity_selectHangOrder's resultList, and the row's radio_print
 * button picks the action. When it is checked, the voucher is reloaded by its vchcode, and the
 * saved print settings choose between BlueToothESCActivity and the activity's gotoPrintBack. When
 * it is not checked, the row is deleted through deleteGoods. The popup is dismissed after either
 * action.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.dao.DlyndxDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;
import com.cloud.qd.basis.datainfo.entity.DlyndxEntity;
import com.cloud.qd.basis.ui.bluetoothprint.BlueToothESCActivity;

import java.util.Vector;

class PrintOrDeleteListener implements View.OnClickListener {
	/**
	 * Index into resultList of the row this listener acts on; rowView is the view searched for
	 * radio_print.
	 */
	private final int position;
	private final View rowView;
	final Activity_selectHangOrder hangOrderActivity;

	PrintOrDeleteListener(Activity_selectHangOrder order, View view, int ps) {
		hangOrderActivity = order;
		rowView = view;
		position = ps;
	}

	@Override
	public void onClick(View v) {
		RadioButton print = (RadioButton) rowView
				.findViewById(R.id.radio_print);
		if (print.isChecked()) {
			Intent intent = new Intent(hangOrderActivity,
					BlueToothESCActivity.class);

			DlyndxEntity selected = (DlyndxEntity) hangOrderActivity.resultList
					.elementAt(position);

			DlyndxDao dao = new DlyndxDao(hangOrderActivity.app);

			// The list entry only supplies the vchcode, so the printed entity and its details come
			// from a fresh database read.
			DlyndxEntity mDlyndxEntity = dao.getDlyndx(hangOrderActivity.app,
					selected.getVchcode() + "");
			Vector<BakDlyEntity> details = mDlyndxEntity.getDetails();

			PtypeDao dao2 = new PtypeDao(hangOrderActivity.app);
			for (int i = 0; i < details.size(); i++) {
				BakDlyEntity mDBakDlyEntity = (BakDlyEntity) details
						.elementAt(i);
				mDBakDlyEntity.setVector(dao2.GetPtypeUnitAndPricesList("",
						mDBakDlyEntity.getPtypeId(),
						mDlyndxEntity.getVchType()));
			}
			// Each detail gets its unit-and-price list before calculate runs.
			mDlyndxEntity.calculate();

			SharedPreferences sp = hangOrderActivity.app.getContext()
					.getSharedPreferences("onesunsoft", Context.MODE_PRIVATE);

			// Missing keys read as 0, so with no saved settings the BlueToothESCActivity route
			// with request code 1000 is taken.
			int printWay = sp.getInt("printway", 0);
			int printManager = sp.getInt("printmanager", 0);

			if (printWay == 0) {
				intent.putExtra("DlyndxEntity", mDlyndxEntity);
				hangOrderActivity.startActivityForResult(intent, 1000);
			} else {
				hangOrderActivity.pendingValue = sp.getString("printip", "");
				hangOrderActivity.gotoPrintBack(mDlyndxEntity, printManager);
			}

		} else {

			hangOrderActivity.deleteGoods(position);
		}

		hangOrderActivity.operatePopup.dismiss();

	}
}
