/*
 * Timer tick that counts up in activity.lineCount. Once the count reaches 20 with a printTask
 * present, it clears printTask.running, which makes DeviceDiscoveryReceiver ignore further
 * broadcasts, resets the count and cancels refreshTimer.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import java.util.TimerTask;

class ScanTimeoutTask extends TimerTask {

	private final BlueToothESCActivity activity;

	ScanTimeoutTask(BlueToothESCActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		// While printTask is null the count keeps rising, so the limit of 20 only acts once a task
		// exists.
		if (activity.lineCount < 20 || activity.printTask == null) {
			activity.lineCount++;
		} else {
			activity.printTask.running = false;
			activity.lineCount = 0;
			activity.refreshTimer.cancel();
		}
	}
}
