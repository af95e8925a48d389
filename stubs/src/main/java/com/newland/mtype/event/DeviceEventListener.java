// Stands in for the device SDK's com.newland.mtype.event.DeviceEventListener, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.event;

import android.os.Handler;

public interface DeviceEventListener<T extends DeviceEvent> {
	void onEvent(T event, Handler handler);
}
