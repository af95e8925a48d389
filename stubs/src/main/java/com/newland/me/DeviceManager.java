// Stands in for the device SDK's com.newland.me.DeviceManager, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.me;

import android.content.Context;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.ProcessDeviceEvent;
import com.newland.mtype.conn.ConnParams;
import com.newland.mtype.event.ProgressHandler;

public interface DeviceManager {
	enum DeviceConnState {
		NOT_INIT, DISCONNCECTED, CONNECTING, CONNECTED, DISCONNECTING
	}

	void init(Context context, DeviceDriver driver, ConnParams connParams, ProgressHandler<ProcessDeviceEvent> listener);

	void init(Context context, String driverClassName, ConnParams connParams, ProgressHandler<ProcessDeviceEvent> listener);

	void connect();

	void disconnect();

	void destroy();

	Device getDevice();

	DeviceConnState getDeviceConnState();

	int getDriverMajorVersion();

	int getDriverMinorVersion();
}
