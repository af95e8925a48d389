/*
 * Handles Bluetooth discovery broadcasts for the print screen. Each found device that is not
 * paired is added to the activity's device adapter. When discovery finishes, it hides the progress
 * indicator, restores the title, shows a no-printer message or refreshes the device list, and
 * cancels printTask.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.android.widget.LongToast;

import java.util.HashMap;
import java.util.Map;

class DeviceDiscoveryReceiver extends BroadcastReceiver {

	private final BlueToothESCActivity activity;

	DeviceDiscoveryReceiver(BlueToothESCActivity act) {
		activity = act;
	}

	@Override
	@SuppressLint("NewApi")
	public void onReceive(Context context, Intent intent) {
		// Once a printTask exists and its running flag is false (cleared by ScanTimeoutTask),
		// every broadcast is ignored.
		if (activity.printTask != null && !activity.printTask.running) {
			return;
		}
		String action = intent.getAction();
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice d = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

			// Paired devices are skipped here, so only unpaired ones are added from discovery.
			if (d.getBondState() != BluetoothDevice.BOND_BONDED) {
				String deviceName = d.getName();
				String deviceHardwareAddress = d.getAddress();

				// The DeviceName and BDAddress keys are the ones the adapter and click listeners
				// read back.
				Map<String, String> map = new HashMap<String, String>();
				map.put("DeviceName", deviceName);
				map.put("BDAddress",
						deviceHardwareAddress);
				activity.deviceAdapter.addElement(map);
			}

		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			activity.setProgressBarIndeterminateVisibility(false);
			activity.setTitle(R.string.bluetooth_device);
			// With no devices listed, the print target is cleared to null so no address is left
			// selected.
			if (activity.deviceAdapter.getCount() == 0) {
				activity.deviceAddress = null;
				String noDevices = activity.getResources()
						.getText(R.string.none_printer)
						.toString();

				LongToast longToast = LongToast.getInstance(activity);
				longToast.setText(noDevices);
				longToast.show();

			} else {
				activity.refreshBluetoothDevice();
			}

			// Runs after either outcome, so the task is cancelled whether or not devices were
			// found.
			if (activity.printTask != null)
				activity.printTask.cancel(true);
		}
	}
}
