/*
 * Operations of a PIN pad: PIN entry reporting to the given listener, keyboard layout loading, MAC
 * calculation, working key loading and key deletion. WorkingKey picks a stored key by index or
 * carries key bytes, and calcMac returns the MAC together with a KSN.
 */
package com.newland.mtype.module.common.pin;

import com.newland.mtype.event.DeviceEventListener;

import java.util.concurrent.TimeUnit;

public interface PinPad extends PinDevice {
	void startStandardPinInput(String accountNo, WorkingKey wk,
			KeyManageType keyManageType, AccountInputType accountInputType,
			String title, int timeout, byte[] content, byte[] extendedData,
			PinConfirmType confirmType, long timeout2, TimeUnit timeUnit,
			KeySoundConfig keySoundConfig, PeripheralMonitor[] pms,
			DeviceEventListener<K21PininutEvent> listener);

	byte[] loadRandomKeyboard(KeyboardLayout layout);

	/**
	 * Older form taking coordinates alone; KeyboardLayout adds the layout mode and key sequence.
	 */
	@Deprecated
	byte[] loadRandomKeyboard(byte[] coordinate);

	MacResult calcMac(MacAlgorithm macAlgorithm,
			KeyManageType keyManageType, WorkingKey wk, byte[] data_in,
			byte[] ksn);

	boolean deleteKeyStore();

	byte[] loadWorkingKey(KeyWorkingMode mode, WorkingKeyType workingKeyType,
			int keyIndex, int inputLen, byte[] denInput, byte[] keyInfo);

	boolean deleteMainKey(int keyIndex);

	boolean deleteWorkingKey(WorkingKeyType workingKeyType, int keyIndex);

}
