package com.cloud.qd.basis.ui.bluetoothprint;

/**
 * 热敏符管理: created by the print screen with the screen it serves.
 */
class ESCHelper {

	final BlueToothESCActivity activity;

	ESCHelper(BlueToothESCActivity activity) {
		this.activity = activity;
	}
}
