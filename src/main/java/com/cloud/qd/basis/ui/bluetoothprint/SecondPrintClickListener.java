/*
 * Button handler that calls the activity's Print2 with the currently selected device address,
 * which may be empty or null.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import android.view.View;

class SecondPrintClickListener implements View.OnClickListener {

	private final BlueToothESCActivity activity;

	SecondPrintClickListener(BlueToothESCActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.Print2(activity.deviceAddress);
	}
}
