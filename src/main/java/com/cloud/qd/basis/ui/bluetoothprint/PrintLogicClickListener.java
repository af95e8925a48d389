/*
 * Forwards the click, with the clicked view, to the activity's printLogic method.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import android.view.View;

class PrintLogicClickListener implements View.OnClickListener {

	private final BlueToothESCActivity activity;

	PrintLogicClickListener(BlueToothESCActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.printLogic(v);
	}
}
