/*
 * Button handler that closes the print screen by calling activity.exit().
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

	private final BlueToothESCActivity activity;

	ExitClickListener(BlueToothESCActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.exit();
	}
}
