/*
 * When clicked, starts a new device scan on the list activity, then hides the pressed view so the
 * scan can't be started twice.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import android.view.View;

//扫描按键监听
class RescanClickListener implements View.OnClickListener {
    final DeviceListActivity activity;
	RescanClickListener(DeviceListActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {

		// 再次搜索
		activity.doScan();
		// 防止再次点击
		v.setVisibility(View.GONE);
	}

}
