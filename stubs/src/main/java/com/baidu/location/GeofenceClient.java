// Stands in for the Baidu location SDK's com.baidu.location.GeofenceClient (the SDK is not served
// by any registry): the app only creates one.
package com.baidu.location;

import android.content.Context;

/**
 * Geofence client; the app calls nothing on it.
 */
public class GeofenceClient {
	public GeofenceClient(Context context) {
	}
}
