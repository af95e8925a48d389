/*
 * Button handler that calls the activity's Print4 with the currently selected device address,
 * which may be empty or null.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import android.view.View;

class FourthPrintClickListener implements View.OnClickListener {

	private final BlueToothESCActivity activity;

	FourthPrintClickListener(BlueToothESCActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.Print4(activity.deviceAddress);
	}
}
