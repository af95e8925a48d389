/*
 * Handles a tap in the device list: it stops Bluetooth discovery, takes the MAC address from the
 * tapped row's text, and returns it to the caller as the activity's OK result. It then finishes
 * the activity.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class DeviceClickListener implements AdapterView.OnItemClickListener {
	final DeviceListActivity activity;
	DeviceClickListener(DeviceListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		// 在进行连接前，停止搜索
		activity.bluetoothAdapter.cancelDiscovery();

		// 获取设备的MAC地址，v就是对应的是一个textView
		String info = ((TextView) v).getText().toString();
		// A MAC address such as AA:BB:CC:DD:EE:FF is 17 characters, and rows are built as name,
		// newline, address, so the address is the tail of the text.
		String address = info.substring(info.length() - 17);

		// 创建Intent返回结果
		Intent i = new Intent();
		i.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address);
		
		// 设置返回的Result
		activity.setResult(Activity.RESULT_OK, i);

		activity.finish();
		
	}

}
