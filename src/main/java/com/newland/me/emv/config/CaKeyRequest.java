/*
 * Builds CA public key requests as a type code plus a payload packed by a shared static packager
 * that CaKeyResponse also uses for replies. Codes by factory: createByRid 1, createWithKey and
 * fromBytes 2, createByRidIndex 3, createAll 4 with a null payload, createDeleteByIndex 5. The
 * lookup and delete factories pack a fresh CaPublicKey carrying only the RID, plus the index where
 * one is given.
 */
package com.newland.me.emv.config;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.emv.CaPublicKey;
import com.newland.mtype.util.PackUtils;
import com.newland.mtypex.conn.BaseChannel;
import com.newland.mtypex.packer.emv.core.EmvPackager;

import java.lang.reflect.Constructor;

public class CaKeyRequest extends BaseChannel {

	private int type;
	private byte[] payload;
	static final EmvPackager packager = PackUtils
			.newEmvPackager();

	protected CaKeyRequest(int type, byte[] capublickey) {
		this.type = type;
		this.payload = capublickey;
	}

	public static CaKeyRequest createAll() {
		return new CaKeyRequest(4, null);
	}

	public static CaKeyRequest createByRid(byte[] rid) {
		CaPublicKey capubkey = newCaKey();
		capubkey.setRid(rid);
		byte[] bytes = packager.pack(capubkey);
		return new CaKeyRequest(1, bytes);
	}

	/**
	 * Produces the same payload as createDeleteByIndex; only code 3 versus 5 tells them apart.
	 */
	public static CaKeyRequest createByRidIndex(byte[] rid, int index) {
		CaPublicKey capubkey = newCaKey();
		capubkey.setRid(rid);
		capubkey.setIndex(index);
		byte[] capublickey = packager.pack(capubkey);
		return new CaKeyRequest(3,
				capublickey);
	}

	/**
	 * Sets the RID on the caller's own key object before packing, so the caller sees the change.
	 */
	public static CaKeyRequest createWithKey(byte[] rid, CaPublicKey capubkey) {
		capubkey.setRid(rid);
		byte[] capublickey = packager.pack(capubkey);
		return new CaKeyRequest(2,
				capublickey);
	}

	public static CaKeyRequest fromBytes(byte[] capublickey) {
		return new CaKeyRequest(2,
				capublickey);
	}

	public static CaKeyRequest createDeleteByIndex(byte[] rid, int index) {
		CaPublicKey capubkey = newCaKey();
		capubkey.setRid(rid);
		capubkey.setIndex(index);
		byte[] capublickey = packager.pack(capubkey);
		return new CaKeyRequest(
				5, capublickey);
	}

	/**
	 * Reaches the no-argument constructor by reflection with access checks lifted; any failure
	 * becomes DeviceInvokeException.
	 */
	private static CaPublicKey newCaKey() {
		Constructor<CaPublicKey> declaredConstructor;
		try {
			declaredConstructor = CaPublicKey.class
					.getDeclaredConstructor();
			declaredConstructor.setAccessible(true);
			return declaredConstructor.newInstance();
		} catch (Exception e) {
			throw new DeviceInvokeException(
					"failed to create new instance of : CAPublicKey!");
		}

	}
}
