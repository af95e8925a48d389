/*
 * Baidu location callback: stores the new position on the GpsHelper fields and hands longitude,
 * latitude and address to the application's gpsManager.
 */
package com.cloud.qd.basis.ui.gps;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位监听：把定位结果（经度、纬度、地址）交给 Gpsmanager
 **/
public class LocationListener implements BDLocationListener {
	final GpsHelper helper;

	public LocationListener(GpsHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null location is ignored, keeping the last stored position.
		if (location == null) {
			return;
		}
		helper.lng = location.getLongitude();
		helper.lat = location.getLatitude();
		helper.app.gpsManager.setResult(helper.lng, helper.lat, location.getAddrStr());
	}
}
