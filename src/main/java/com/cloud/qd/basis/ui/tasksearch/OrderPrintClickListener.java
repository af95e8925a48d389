/*
 * Handles the confirm click of the operation popup for one order row. When radio0 is checked, it
 * reloads the full order by vchcode, attaches unit and price lists to every detail line,
 * recalculates, and prints. When radio0 is not checked, it asks the activity to delete that row.
 * The popup is dismissed in both branches.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

import com.cloud.qd.basis.dao.DlyNdxOrderDao;
import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity;
import com.cloud.qd.basis.datainfo.entity.DlyNdxOrderEntity;
import com.cloud.qd.basis.ui.bluetoothprint.BlueToothESCActivity;

import java.util.Vector;

class OrderPrintClickListener implements android.view.View.OnClickListener {

	final Activity_selectOrder activity;
	private final View rootView;
	private final int position;

	OrderPrintClickListener(Activity_selectOrder orderactivity,View rootview,int position1){
		this.activity = orderactivity;
		this.rootView = rootview;
		this.position = position1;
	};

	@Override
	public void onClick(View v) {
		RadioButton radioButton = (RadioButton) this.rootView.findViewById(R.id.radio0);
		if (radioButton.isChecked()) {
			Intent intent = new Intent(activity, BlueToothESCActivity.class);

			// The row entity supplies only its vchcode. The printable copy, with its details,
			// comes fresh from the DAO.
			DlyNdxOrderEntity offSaleOrder = (DlyNdxOrderEntity) this.activity.orderEntities
					.elementAt(this.position);
			
			DlyNdxOrderEntity masterForPrint =
					new DlyNdxOrderDao(this.activity.appContext).
					getDlyNdxOrder(this.activity.appContext, offSaleOrder.getVchcode() + "");
			Vector<BakDlyOrderEntity> details = masterForPrint.getDetails();
			PtypeDao ptd = new PtypeDao(this.activity.appContext);
			for (int i = 0; i < details.size(); i++) {
				BakDlyOrderEntity bak = details.elementAt(i);
				bak.setVector(ptd.GetPtypeUnitAndPricesList("", bak.getPtypeId(),
						masterForPrint.getVchType()));
			}
			masterForPrint.calculate();
			SharedPreferences sp = this.activity.appContext.getContext().getSharedPreferences("onesunsoft", Context.MODE_PRIVATE);
			int printway = sp.getInt("printway", 0);
			int printManager = sp.getInt("printmanager", 0);
			// printway 0, which is also the default when unset, and printway 2 start
			// BlueToothESCActivity with request code 1000 and the order as an extra. Any other
			// value, for example 1, sets keyword to the saved printip and hands the order and
			// printmanager to gotoPrintBack.
			if (printway == 0||printway == 2){
				intent.putExtra(DlyNdxOrderEntity.class.getSimpleName(),
						masterForPrint);
				this.activity.startActivityForResult(intent, 1000);
			}else {
				this.activity.keyword = sp.getString("printip", "");
				this.activity.gotoPrintBack(masterForPrint, printManager);
			}			
		} else {
			this.activity.deleteGoodsForPopupwindow(this.position);
		}
		this.activity.operatePopup.dismiss();
	}

}
