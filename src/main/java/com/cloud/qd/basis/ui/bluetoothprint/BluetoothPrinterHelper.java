package com.cloud.qd.basis.ui.bluetoothprint;

import android.content.Context;
import android.util.Log;

import com.newland.me.DeviceManager;
import com.newland.me.device.DeviceManagerImpl;
import com.newland.mtype.module.common.printer.b;

/**
 * The built-in printer of the POS device (printway 2), reached through the device SDK copy's
 * DeviceManagerImpl. DeviceManagerImpl.init/connect/getDevice need a device driver (DeviceDriver),
 * and the copy has none: so connectDevice() takes the device manager (its disconnect works without
 * one) and only marks the device connected, and getPrinter() hands out the SDK printer module.
 */
class BluetoothPrinterHelper {

	private static BluetoothPrinterHelper instance;

	/** Set while connected; DisconnectRunnable disconnects and clears it. */
	static DeviceManager deviceController;

	private final b printer = new b();

	static synchronized BluetoothPrinterHelper getInstance(Context context) {
		if (instance == null) {
			instance = new BluetoothPrinterHelper();
		}
		return instance;
	}

	void connectDevice() {
		deviceController = DeviceManagerImpl.getInstance();
	}

	b getPrinter() {
		return printer;
	}

	boolean isDeviceAlive() {
		return deviceController != null;
	}

	void showMessage(String msg) {
		Log.d("BluetoothPrinterHelper", msg);
	}
}
