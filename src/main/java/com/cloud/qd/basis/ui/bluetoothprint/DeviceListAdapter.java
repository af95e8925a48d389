/*
 * Backs a device list with its own copy of device maps. addElement appends a device only when its
 * address is not already in activity.dataList. Both addElement and setListData reset the
 * activity's selection to none (connectState -1, empty address). getView shows each entry's name
 * and address, with null values shown as empty.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.qd.basis.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DeviceListAdapter extends BaseAdapter {
	private BlueToothESCActivity activity;
	/**
	 * Rows shown by the list; kept separate from activity.dataList, which click listeners index by
	 * position.
	 */
	List<Map<String, String>> items = new ArrayList<Map<String, String>>();

	/**
	 * Copies the given list into items.
	 */
	public DeviceListAdapter(BlueToothESCActivity act, List itemList) {
		activity = act;
		items.clear();
		items.addAll(itemList);
	}

	/**
	 * The selection is reset even when the device turns out to be a duplicate.
	 */
	public void addElement(Map<String, String> item) {
		activity.connectState = -1;
		activity.deviceAddress = "";
		String deviceName = item.get("DeviceName");
		String bdAddress = item.get("BDAddress");
		boolean exist = false;
		// Duplicates are detected by address against activity.dataList, not against items.
		for (int i = 0; i < activity.dataList.size(); ++i) {
			String data = (String) ((Map) activity.dataList.get(i)).get("BDAddress");
			if (data.equals(bdAddress)) {
				exist = true;
				break;
			}
		}
		if (exist == false) {
			// Added to both lists so a tapped position maps to this device's address in dataList.
			activity.dataList.add(item);
			items.add(item);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row view is inflated on every call; convertView is not reused.
		View view = activity
				.getLayoutInflater()
				.inflate(R.layout.devicelayout, null);
		TextView device = (TextView) view.findViewById(R.id.device);
		TextView deviceAddress = (TextView) view
				.findViewById(R.id.deviceAddress);

		String deviceName = items.get(position).get("DeviceName");
		String bdAddress = items.get(position).get("BDAddress");
		if (bdAddress == null)
			bdAddress = "";
		if (deviceName == null)
			deviceName = "";
		device.setText(deviceName);
		deviceAddress.setText(bdAddress);
		return view;
	}

	/**
	 * Replaces the shown rows only; activity.dataList is left unchanged.
	 */
	public void setListData(List<Map<String, String>> itemList) {
		activity.connectState = -1;
		activity.deviceAddress = "";
		items.clear();
		items.addAll(itemList);
		notifyDataSetChanged();
	}
}
