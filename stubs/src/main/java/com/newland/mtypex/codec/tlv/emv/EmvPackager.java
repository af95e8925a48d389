// Stands in for the device SDK's com.newland.mtypex.codec.tlv.emv.EmvPackager, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtypex.codec.tlv.emv;

import java.util.ArrayList;
import java.util.List;

public class EmvPackager {
	public byte[] pack(Object obj) {
		return new byte[0];
	}

	public <T> T unpack(byte[] data, Class<T> clazz, T defaultInstance) {
		return defaultInstance;
	}

	public <T> List<T> unpackList(byte[] data, Class<T> clazz, int tag) {
		return new ArrayList<T>();
	}
}
