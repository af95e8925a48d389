/*
 * Acts on the print prompt: the positive button reads the saved print mode and opens either the
 * Bluetooth print screen with the order, or a draft or hang-order view by bill number. The
 * activity is finished after any button, neutral included.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.cloud.qd.basis.ui.bluetoothprint.BlueToothESCActivity;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectDraft;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectHangOrder;

class PrintWayListener implements DialogInterface.OnClickListener {
	final Activity_sellDetail activity;

	PrintWayListener(Activity_sellDetail activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {// which是被点击的按钮id
		case DialogInterface.BUTTON_POSITIVE:// 正向
			// A missing printway entry defaults to 0, which takes the Bluetooth path.
			int printway = activity.context.getContext()
					.getSharedPreferences("onesunsoft", Context.MODE_PRIVATE).getInt("printway", 0);
			if (printway == 0) {

				Intent intentBlueTooth = new Intent(activity,
						BlueToothESCActivity.class);

				intentBlueTooth.putExtra("DlyndxEntity", activity.order);

				activity.startActivity(intentBlueTooth);
			} else {
				// An isHang value of 0 opens the draft view; any other value opens the hang-order
				// view.
				if (activity.order.getIsHang() == 0) {
					Intent intentSelectDraft = new Intent(activity,
							Activity_selectDraft.class);
					intentSelectDraft.putExtra("id", activity.order.getNumber());
					activity.startActivity(intentSelectDraft);
				} else {
					Intent intentSelectOrder = new Intent(activity,Activity_selectHangOrder
							.class);
					intentSelectOrder.putExtra("id", activity.order.getNumber());
					activity.startActivity(intentSelectOrder);
				}
			}
			break;
		case DialogInterface.BUTTON_NEUTRAL:// 中立
			dialog.dismiss();
			break;
		}
		activity.finish();
	}
}
