/*
 * Holds print data with a MAC algorithm byte and the MAC fields derived from a PrintMacConfig.
 */
package com.newland.me.printer2;

import com.newland.mtype.module.common.printer.PrintMacCheckType;
import com.newland.mtype.module.common.printer.PrintMacConfig;
import com.newland.mtypex.command.DeviceCommand;

import java.util.Arrays;

public class PrintMacCommand extends DeviceCommand {

	private byte[] data;

	private byte macAlgorithm;

	private byte macType;
	
	private int workingKeyIndex;
	
	private byte[] macData;
	
	private byte[] workingKey;
	
	
	public PrintMacCommand(byte macAlgorithm, PrintMacConfig macConfig, byte[] data) {
		super();
		this.macAlgorithm = macAlgorithm;
		// Runs before data is stored; a null config or an unsupported algorithm fails construction
		// here.
		this.initMac(macConfig);
		this.data = data;
	}

	
	/**
	 * MAC_NONE sets type 0xFF, eight 0xFF bytes of MAC data, key index 0 and an empty key. MAC_X99
	 * sets type 0x00 and takes the MAC data, key index and key bytes from the config. Any other
	 * algorithm throws UnsupportedOperationException.
	 */
	private void initMac(PrintMacConfig macConfig) {
		if (macConfig.getAlgorithm() == PrintMacCheckType.MAC_NONE) {
			this.macType = (byte) 0xFF;
			this.macData = new byte[8];
			Arrays.fill(macData, (byte) 0xFF);
			this.workingKeyIndex = 0;
			this.workingKey = new byte[0];
		} else if (macConfig.getAlgorithm() == PrintMacCheckType.MAC_X99) {
			this.macType = 0x00;
			this.macData = macConfig.getMacData();
			this.workingKeyIndex = macConfig.getWorkingKey().getIndex();
			this.workingKey = macConfig.getWorkingKey().getWk();
		} else {
			throw new UnsupportedOperationException("not support mac algorithm:" + macConfig.getAlgorithm());
		}
	}
}
