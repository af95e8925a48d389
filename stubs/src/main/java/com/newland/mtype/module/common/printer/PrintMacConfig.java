// Stands in for the device SDK's com.newland.mtype.module.common.printer.PrintMacConfig, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.module.common.printer;

import com.newland.mtype.module.common.pin.WorkingKey;

public class PrintMacConfig {
	private PrintMacCheckType algorithm;
	private byte[] macData;
	private WorkingKey workingKey;

	public PrintMacCheckType getAlgorithm() {
		return algorithm;
	}

	public byte[] getMacData() {
		return macData;
	}

	public WorkingKey getWorkingKey() {
		return workingKey;
	}
}
