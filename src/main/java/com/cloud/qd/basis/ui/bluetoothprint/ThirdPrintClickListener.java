/*
 * Button handler that calls the activity's Print3 with the currently selected device address,
 * which may be empty or null.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import android.view.View;

class ThirdPrintClickListener implements View.OnClickListener {

	private final BlueToothESCActivity activity;

	ThirdPrintClickListener(BlueToothESCActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.Print3(activity.deviceAddress);
	}
}
