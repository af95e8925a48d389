/*
 * Sets the PBOC_LOCK flag to false in the private "setting" preferences. commit writes
 * synchronously before returning; LockPbocTask sets the same key to true.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import android.content.Context;
import android.content.SharedPreferences;

class UnlockPbocTask implements Runnable {

	private final BlueToothESCActivity activity;

	UnlockPbocTask(BlueToothESCActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		SharedPreferences pres = activity
				.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pres.edit();
		edit.putBoolean("PBOC_LOCK", false);
		edit.commit();
	}
}
