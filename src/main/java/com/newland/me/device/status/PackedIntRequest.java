/*
 * Packs an int array into one byte array by converting each value with PackUtils.packIntToBytes
 * (width argument 3, flag true) and appending the pieces in array order.
 */
package com.newland.me.device.status;

import com.newland.mtype.util.PackUtils;
import com.newland.mtypex.conn.BaseChannel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * @Description:PackedInt
 * 
 */
public class PackedIntRequest extends BaseChannel {
	private byte[] data;

	public PackedIntRequest(int[] n) {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		for (int i = 0; i < n.length; i++) {
			byte[] packIntToBytes = PackUtils
					.packIntToBytes(n[i], 3, true);
			// An empty input array leaves the stream empty, so data becomes a zero-length array;
			// the IOException branch is empty because writes go to memory.
			try {
				bo.write(packIntToBytes);
			} catch (IOException e) {
			}
		}
		this.data = bo.toByteArray();
	}

}
