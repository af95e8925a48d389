/*
 * Fills the device list activity's adapter from Bluetooth discovery broadcasts. Each found device
 * that is not yet bonded becomes one row. When discovery finishes, the receiver turns off the
 * title-bar spinner and restores the title. If no rows were added, it shows a "none found" row.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import com.cloud.qd.basis.R;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DeviceDiscoveryReceiver2 extends BroadcastReceiver {
	final DeviceListActivity activity;
	DeviceDiscoveryReceiver2(DeviceListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// 没有配对的设备加入ArrayList以及ArrayAdapter
			if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
				// The row format of name, newline, address is what DeviceClickListener relies on
				// when it cuts the last 17 characters as the address.
				activity.deviceAdapter.add(device.getName() + "\n"
						+ device.getAddress());
			}

			// 当搜索完毕已经有设备
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			activity.setProgressBarIndeterminateVisibility(false);
			activity.setTitle(R.string.select_device);

			// 没有设备时显示提示文字
			if (activity.deviceAdapter.getCount() == 0) {
				String noDvs = activity.getResources().getText(R.string.none_found)
						.toString();
				// The placeholder goes into the same adapter as an ordinary row, so it shows up in
				// the list like a device.
				activity.deviceAdapter.add(noDvs);
			}
		}
	}

}
