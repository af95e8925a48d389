/*
 * Confirms the action chosen in the bill operations popup. With the print radio button checked it
 * prints the bill at the stored position; otherwise it deletes that bill, reruns the search on
 * success and broadcasts the task actions. Printing reloads the bill, attaches each detail line's
 * unit and price list, and reads the print settings from the "onesunsoft" shared preferences. The
 * popup is dismissed in both cases.
 */
package com.cloud.qd.basis.ui.tasksearch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

import com.cloud.qd.basis.dao.PtypeDao;
import com.cloud.qd.basis.dao.StockCheckDao;
import com.cloud.qd.basis.datainfo.entity.BakPtypeStockEntity;
import com.cloud.qd.basis.datainfo.entity.StockCheckEntity;
import com.cloud.qd.basis.ui.base.BroadcastRegistrar;
import com.cloud.qd.basis.ui.bluetoothprint.BlueToothESCActivity;

import java.util.Vector;

class PrintDeleteClickListener implements View.OnClickListener {
	final Activity_selectCheck activity;
	private final int position;
	private final View view;

    PrintDeleteClickListener(Activity_selectCheck activity, View view, int position) {
		this.activity = activity;
    	this.view = view;
    	this.position = position;
    }

    @Override
    public void onClick(View v) {
		// view is the popup content passed to the constructor, not the clicked button v, so the
		// radio state is read from the popup.
		RadioButton printRadio = (RadioButton) view.findViewById(R.id.radiobtn_print);
		if (printRadio.isChecked()) {
			Intent it = new Intent(activity, BlueToothESCActivity.class);

			StockCheckEntity entity = (StockCheckEntity) activity.stockCheckList
					.elementAt(position);
			// The bill is fetched again by its vchcode, turned into a string, and this reloaded
			// copy, not the list entry, is what gets printed.
			StockCheckEntity tempEntity = new StockCheckDao(
					activity.app).getStockCheck(""
					+ entity.getVchcode());

			Vector<BakPtypeStockEntity> vectorDetails = tempEntity
					.getDetails();
			PtypeDao dao = new PtypeDao(activity.app);
			for (int i=0; i< vectorDetails.size(); i++) {
				BakPtypeStockEntity bakPtypeStockEntity = vectorDetails
						.elementAt(i);
				bakPtypeStockEntity.setVector(dao
						.GetPtypeUnitAndPricesList("",
								bakPtypeStockEntity.getPtypeId(), 0));
			}
			SharedPreferences shareDate = activity.app.getContext()
					.getSharedPreferences("onesunsoft", Context.MODE_PRIVATE);
			int billPrintMode = shareDate.getInt("printway", 0);
			int billPrintNumber = shareDate.getInt("printmanager", 0);
			// 网口打印、蓝牙打印
			if (billPrintMode == 0 || billPrintMode == 2) {
				it.putExtra("StockCheckEntity", tempEntity);
				activity.startActivityForResult(it, 1000);
			} else {
				activity.defaultText = shareDate.getString("printip","");
				activity.gotoPrintBack(tempEntity, billPrintNumber);
			}
		} else {
			if (new StockCheckDao(activity.app)
					.deleteStockCheckEntity((StockCheckEntity) activity.stockCheckList
							.elementAt(position))) {
				activity.searchCheck();
			}
			activity.sendBroadcast(new Intent(BroadcastRegistrar.taskInputAction));
			activity.sendBroadcast(new Intent(BroadcastRegistrar.taskSearchAction));
		}
    	activity.popupWindow.dismiss();
    }
 }
