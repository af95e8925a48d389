/*
 * Drives periodic location fixes through the LocationClient borrowed from app.gpsHelper, so
 * GpsHelper.init must run before init here. start and local apply the options and then start the
 * client or request a fix. setResult stores each fix in one shared LocationEnity. start, stop and
 * destory dereference the client, so they need init first.
 */
package com.cloud.qd.basis.ui.gps;

import android.util.Log;

import java.io.Serializable;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cloud.qd.basis.android.conf.MyApplication;

/**
 * 描述: 地图、定位相关管理工具
 **/
public class Gpsmanager {
	public static String TAG = "LocTestDemo";
	// 百度地图客户端
	private LocationClient locationClient;
	public LocationEnity location = new LocationEnity(this);;
	// the same fix under the names some callers read
	public LocationEnity locationEntity = location;
	public LocationEnity currentLocation = location;
	/**
	 * 1000 × 60 × 10 = 600000 ms, a ten-minute scan span between periodic fixes.
	 */
	private int timeMs = 1000*60*10;
	
	private void configureOption(){
		// 设置定位参数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setServiceName("com.baidu.location.service_v2.9"); 
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		option.setScanSpan(timeMs);
		locationClient.requestPoi();
		option.setPriority(LocationClientOption.NetWorkFirst);
		option.setPoiNumber(10);
		option.disableCache(true);
		// The options reach the client only here, so a new timeMs takes effect the next time start
		// or local runs.
		locationClient.setLocOption(option);
	}
	
	/**
	 * After this, local only logs, and start or stop would hit the null client.
	 */
	public void destory(){
		locationClient.stop();
		locationClient = null;
	}
	
	public int getTime_ms() {
		return timeMs;
	}
	
	
	public void init(MyApplication app){
		// The client is shared, not copied, so stop here also stops GpsHelper's client.
		this.locationClient  = app.gpsHelper.locationClient;
	}
	
	
	public boolean isLocal(){
		return location.located;
	}
	
	//开启定位请求，配置多种定位方式及定位间隔
	public void local(){
		// A fix is requested only on a started client. Otherwise the call is logged and nothing
		// happens.
		if (locationClient != null && locationClient.isStarted()) {
			configureOption();
			locationClient.requestLocation();
		} else {
			Log.d(TAG, "locClient is null or not started");
		}
	}
	
	public  void setResult(double lng, double lat, String addresDes) {
		// Locking on location keeps the three values and the located flag consistent for any
		// reader that locks the same object.
		synchronized (location) {
			location.addresDes = addresDes;
			location.lng = lng;
			location.lat = lat;
			location.located = true;
		}
	}

	public void setTime_ms(int time_ms) {
		this.timeMs = time_ms;
	}
	
		//设置相关参数并开启定位
	public void start(){
		//设置相关参数
		configureOption();
		//开启定位
		locationClient.start();
	}
	
	public void stop(){
		locationClient.stop();
	}

	/**
	 * Holds the latest fix. located stays false until setResult first stores a value.
	 */
	public static class LocationEnity implements Serializable {
		double lng;
		double lat;
		String addresDes;
		final Gpsmanager owner ;
		boolean located = false;

		public LocationEnity(Gpsmanager owner) {
			this.owner = owner;
		}

		public String getAddresDes() {
			return addresDes;
		}

		public double getLat() {
			return lat;
		}

		public double getLng() {
			return lng;
		}

		public void setAddresDes(String addresDes) {
			this.addresDes = addresDes;
		}

		public void setLat(double lat) {
			this.lat = lat;
		}

		public void setLng(double lng) {
			this.lng = lng;
		}

	}
}
