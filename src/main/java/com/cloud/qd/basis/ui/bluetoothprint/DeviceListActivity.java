/*
 * The layout's list shows what deviceAdapter holds; the receiver is registered for found-device
 * and discovery-finished broadcasts, the scan button calls doScan, and a list tap goes to
 * DeviceClickListener.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cloud.qd.basis.R;

/**
 * Scans for Bluetooth devices and lists the unbonded ones found, one "name\naddress" row each; a
 * tapped row is returned to the caller under EXTRA_DEVICE_ADDRESS.
 */
public class DeviceListActivity extends Activity {

	/**
	 * The key under which the chosen address is returned in the result intent.
	 */
	public static String EXTRA_DEVICE_ADDRESS = "device_address";

	BluetoothAdapter bluetoothAdapter;
	ArrayAdapter<String> deviceAdapter;
	private final BroadcastReceiver receiver = new DeviceDiscoveryReceiver2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devicelist_activity);
		// Set first so leaving without a choice reports a cancel unless a later tap replaces the
		// result.
		setResult(Activity.RESULT_CANCELED);
		// getDefaultAdapter returns null on devices without Bluetooth, which onDestroy checks.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		deviceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.devicelist_found);
		list.setAdapter(deviceAdapter);
		list.setOnItemClickListener(new DeviceClickListener(this));
		findViewById(R.id.btn_devicelist_scan).setOnClickListener(new RescanClickListener(this));
		// One receiver is registered for both actions; the single unregisterReceiver in onDestroy
		// removes both registrations.
		registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
		registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bluetoothAdapter != null)
			bluetoothAdapter.cancelDiscovery();
		unregisterReceiver(receiver);
	}

	void doScan() {
		setProgressBarIndeterminateVisibility(true);
		// Clears earlier rows so a rescan does not list devices twice.
		deviceAdapter.clear();
		// A running discovery is cancelled before restarting it, so each scan starts fresh.
		if (bluetoothAdapter.isDiscovering())
			bluetoothAdapter.cancelDiscovery();
		bluetoothAdapter.startDiscovery();
	}
}
