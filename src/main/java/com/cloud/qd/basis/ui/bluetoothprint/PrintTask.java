package com.cloud.qd.basis.ui.bluetoothprint;

import android.os.AsyncTask;

/**
 * doInBackground starts discovery, then returns once running is set to false (by the scan
 * timeout) or the task is cancelled.
 */
class PrintTask extends AsyncTask<Object, Object, Object> {
	volatile boolean running = true;
	final BlueToothESCActivity activity;

	PrintTask(BlueToothESCActivity activity) {
		this.activity = activity;
	}

	// 线程方法
	@Override
	protected Object doInBackground(Object... params) {
		activity.restartDiscovery();
		// 空循环等待，直到任务被取消或执行完毕
		while (running && !isCancelled()) {
		}
		return null;
	}

	// 线程终止
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (BlueToothESCActivity.bluetoothAdapter.isDiscovering()) {
			BlueToothESCActivity.bluetoothAdapter.cancelDiscovery();
		}
		// Clearing running stops the discovery receiver from taking further devices.
		running = false;
		activity.dismissMyDialog(8620);
		activity.refreshTimer.cancel();
		activity.lineCount = 0;
	}

	// 线程执行完毕
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.dismissMyDialog(8620);
		activity.refreshTimer.cancel();
		running = false;
		activity.lineCount = 0;
	}

	// 线程开始之前
	@Override
	protected void onPreExecute() {
		// Dialog id 8620 must match the id dismissed in onCancelled and onPostExecute.
		activity.showMyDialog(8620,
				this);
		super.onPreExecute();
		activity.startTimer();
	}

}
