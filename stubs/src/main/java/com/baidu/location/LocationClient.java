// Stands in for the Baidu location SDK's com.baidu.location.LocationClient (the SDK is not served by
// any registry): a plain client that reports the last known location of Android's LocationManager
// (GPS provider, else network provider), with the address Android's Geocoder gives for it, to its
// listeners when started and on requestLocation.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * Location client over Android's LocationManager; the address is the Geocoder's first line, none
 * when it knows none.
 */
public class LocationClient {
	private Context context;
	private Vector<BDLocationListener> listeners = new Vector<BDLocationListener>();
	private LocationClientOption option;
	private String ak;
	private boolean started = false;
	private Geocoder geocoder;

	public LocationClient(Context context) {
		this.context = context;
		geocoder = new Geocoder(context);
	}

	public void setAK(String ak) {
		this.ak = ak;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.addElement(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.removeElement(listener);
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public void requestPoi() {
	}

	/**
	 * Reports the last known location to every listener; reports nothing when there is none or the
	 * location permission is not granted.
	 */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = null;
		try {
			last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (last == null) {
				last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			return 2;
		}
		if (last == null) {
			return 3;
		}
		String address = null;
		try {
			List<Address> found = geocoder.getFromLocation(last.getLatitude(), last.getLongitude(), 1);
			if (found != null && found.size() > 0) {
				address = found.get(0).getAddressLine(0);
			}
		} catch (IOException e) {
		}
		BDLocation location = new BDLocation(last.getLongitude(), last.getLatitude(), address);
		for (BDLocationListener listener : new Vector<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
		return 0;
	}
}
