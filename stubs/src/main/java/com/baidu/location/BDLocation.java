// Stands in for the Baidu location SDK's com.baidu.location.BDLocation (the SDK is not served by any
// registry): a fix as Android's LocationManager gives it.
package com.baidu.location;

/**
 * One location fix handed to a BDLocationListener.
 */
public class BDLocation {
	private double longitude;
	private double latitude;
	private String addrStr;

	public BDLocation(double longitude, double latitude, String addrStr) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.addrStr = addrStr;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
