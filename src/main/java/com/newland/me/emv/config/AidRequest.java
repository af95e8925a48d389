/*
 * Builds AID configuration requests as a numeric type code plus a packed payload: createEmpty uses
 * 1 with an empty array, fromConfig and fromBytes use 2, createDelete 3, createClear 4 with a null
 * payload, and createQuery 5. The static packager is shared with AidResponse, which unpacks
 * replies with it.
 */
package com.newland.me.emv.config;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.emv.TerminalConfig;
import com.newland.mtype.util.PackUtils;
import com.newland.mtypex.conn.BaseChannel;
import com.newland.mtypex.packer.emv.core.EmvPackager;

import java.lang.reflect.Constructor;

public class AidRequest extends BaseChannel {

	private int type;
	private byte[] payload;
	static final EmvPackager packager = PackUtils
			.newEmvPackager();

	private AidRequest(int type, byte[] bytes) {
		this.type = type;
		this.payload = bytes;
	}

	public static AidRequest createEmpty() {
		return new AidRequest(1, new byte[0]);
	}

	public static AidRequest fromConfig(TerminalConfig aid) {
		byte[] bytes = packager.pack(aid);
		return new AidRequest(2, bytes);
	}

	public static AidRequest fromBytes(byte[] aid) {
		return new AidRequest(2, aid);
	}

	public static AidRequest createClear() {
		return new AidRequest(4, null);
	}

	/**
	 * Delete and query build the same payload, a fresh config with only its AID set, and differ
	 * only in type code.
	 */
	public static AidRequest createDelete(byte[] rid) {
		TerminalConfig aidConfig = newAidConfig();
		aidConfig.setAid(rid);
		byte[] bytes = packager.pack(aidConfig);
		return new AidRequest(3, bytes);
	}

	public static AidRequest createQuery(byte[] rid) {
		TerminalConfig aidconfig = newAidConfig();
		aidconfig.setAid(rid);
		byte[] bytes = packager.pack(aidconfig);
		return new AidRequest(5, bytes);
	}

	/**
	 * Calls the no-argument constructor by reflection with access checks lifted; any failure is
	 * rethrown as DeviceInvokeException.
	 */
	private static TerminalConfig newAidConfig() {
		Constructor<TerminalConfig> declaredConstructor;
		try {
			declaredConstructor = TerminalConfig.class
					.getDeclaredConstructor();
			declaredConstructor.setAccessible(true);
			return declaredConstructor.newInstance();
		} catch (Exception e) {
			throw new DeviceInvokeException(
					"failed to create new instance of : AIDConfig!");
		}

	}

}
