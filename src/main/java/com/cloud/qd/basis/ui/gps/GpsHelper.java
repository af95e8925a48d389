/*
 * Owns the location SDK client and its listener for the app. init must run first: it builds the
 * client from the app context, registers the listener and creates the geofence client.
 * Gpsmanager.init later borrows this client. destory unregisters the listener and nulls the
 * client.
 */
package com.cloud.qd.basis.ui.gps;

import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.cloud.qd.basis.android.conf.MyApplication;

/**
 * 描述: 地图、定位相关管理工具
 **/
public class GpsHelper {
	public static String TAG = "LocTestDemo";
	// 百度地图客户端
	public LocationClient locationClient = null;
	/**
	 * The listener is made when the helper is constructed, so the same instance is registered in
	 * init and unregistered in destory.
	 */
	public LocationListener listener = new LocationListener(this);;
	// 围栏功能客户端
	public GeofenceClient geofenceClient;
	MyApplication app;
	double lng;
	double lat;
	String userId = "";

	public void destory() {
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(listener);
			locationClient = null;
		}
	}

	public void init(MyApplication app) {
		this.app = app;
		this.userId = app.getStaticGlobalInfo().getCurrentUserId();
		locationClient = new LocationClient(app.getContext());
		locationClient.setAK("YOUR_BAIDU_AK");
		locationClient.registerLocationListener(listener);
		geofenceClient = new GeofenceClient(app);
	}

}
