/*
 * Handles a tap on a discovered-device row. It stores that row's address from activity.dataList as
 * the print target, highlights the row and clears the highlight on the row previously at
 * activity.connectState.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.qd.basis.R;

import java.util.Map;

class DiscoveredDeviceClickListener implements AdapterView.OnItemClickListener {

	private final BlueToothESCActivity activity;

	DiscoveredDeviceClickListener(BlueToothESCActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.deviceAddress = (String) ((Map) activity.dataList.get(position)).get("BDAddress");
		view.setBackgroundResource(
				R.drawable.list_item_background_devide_selected);
		// A connectState below 0 means no earlier selection. Subtracting the first visible
		// position converts the list position to a child index; the result is null when that row
		// is off screen.
		if ((activity.connectState >= 0) && (position != activity.connectState)) {
			View previous = parent.getChildAt(activity.connectState - parent.getFirstVisiblePosition());
			if (previous != null) {
				previous.setBackgroundResource(
						R.drawable.list_item_background_devide);
			}
		}
		activity.connectState = position;
	}
}
