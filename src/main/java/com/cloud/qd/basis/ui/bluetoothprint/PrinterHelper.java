package com.cloud.qd.basis.ui.bluetoothprint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.OutputStream;
import java.util.UUID;

/**
 * Bluetooth printer link: an SPP (RFCOMM) socket to the chosen device's address, written to as raw
 * bytes. One link at a time; OpenPrinter replaces it, SPPClose ends it.
 */
class PrinterHelper {

	/** Serial Port Profile */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private static BluetoothSocket socket;
	private static OutputStream out;

	/** Reason of the last failed open or write */
	static String errorMessage;

	static boolean OpenPrinter(String mac) {
		SPPClose();
		try {
			socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
					.createRfcommSocketToServiceRecord(SPP_UUID);
			socket.connect();
			out = socket.getOutputStream();
			return true;
		} catch (Exception e) {
			errorMessage = e.toString();
			SPPClose();
			return false;
		}
	}

	static void SPPWrite(byte[] data) {
		try {
			out.write(data);
			out.flush();
		} catch (Exception e) {
			errorMessage = e.toString();
		}
	}

	static void SPPClose() {
		try {
			if (socket != null)
				socket.close();
		} catch (Exception e) {
			errorMessage = e.toString();
		}
		socket = null;
		out = null;
	}
}
