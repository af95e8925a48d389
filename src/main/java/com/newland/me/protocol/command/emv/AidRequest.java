/*
 * Builds AID requests through static factories. Each factory pairs a working mode with a type code
 * and a payload. ofDefault sends 0x01 with an empty array. ofConfig and ofRaw send 0x02, ofAid
 * sends 0x03 and ofAll sends 0x04 with null. ofSelect sends 0x05.
 */
package com.newland.me.protocol.command.emv;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.emv.TerminalConfig;
import com.newland.mtype.util.Utils;
import com.newland.mtypex.codec.tlv.emv.EmvPackager;
import com.newland.mtypex.conn.BaseChannel;

import java.lang.reflect.Constructor;

public class AidRequest extends BaseChannel {

	/**
	 * AidResponse also uses this packager to unpack replies.
	 */
	static final EmvPackager packager = Utils.newEmvPackager();
	private int type;
	private byte[] data;
	private EmvWorkingMode mode;

	private AidRequest(EmvWorkingMode mode,int type, byte[] data) {
		this.type = type;
		this.data = data;
		this.mode = mode;
	}

	public static AidRequest ofDefault(EmvWorkingMode mode) {
		return new AidRequest(mode,0x01, new byte[0]);
	}

	public static AidRequest ofConfig(EmvWorkingMode mode, TerminalConfig config) {
		return new AidRequest(mode,0x02, packager.pack(config));
	}

	public static AidRequest ofAid(EmvWorkingMode mode, byte[] aid) {
		// A blank TerminalConfig carrying only the AID is packed.
		TerminalConfig config = newAidConfig();
		config.setAid(aid);
		return new AidRequest(mode,0x03, packager.pack(config));
	}

	public static AidRequest ofAll(EmvWorkingMode mode) {
		// Unlike ofDefault, the payload here is null, not an empty array.
		return new AidRequest(mode,0x04, null);
	}

	/**
	 * Uses the same code as ofConfig, but the caller's bytes are sent unpacked.
	 */
	public static AidRequest ofRaw(EmvWorkingMode mode, byte[] data) {
		return new AidRequest(mode,0x02, data);
	}

	//It uses reflect method to simulate the constructor of TerminalConfig,
	//which is a non-public constructor.
	private static TerminalConfig newAidConfig(){
		try {
			Constructor<TerminalConfig> constructor = TerminalConfig.class.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			// Any reflection failure surfaces as a DeviceInvokeException.
			throw new DeviceInvokeException("failed to create new instance of : AIDConfig!");
		}
	}
	/**
	 * Packs the same payload as ofAid, but under code 0x05.
	 */
	public static AidRequest ofSelect(EmvWorkingMode mode, byte[] aid) {
		TerminalConfig config = newAidConfig();
		config.setAid(aid);
		byte[] data = packager.pack(config);
		return new AidRequest(mode,0x05, data);
	}
}
