// Stands in for the device SDK's com.newland.mtype.event.ProgressHandler, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.event;

import android.os.Handler;

public interface ProgressHandler<T extends DeviceEvent> extends DeviceEventListener<T> {
	Handler getUIHandler();
}
