/*
 * Holds device status fields and passes itself to DeviceInfoImpl2 as its DeviceInfo view. Product
 * ids are resolved with its own DeviceTypeResolver2 instance.
 */
package com.newland.me.deviceinfo;

import com.newland.mtype.DeviceInfo;
import com.newland.mtypex.response.DeviceResponse;

public class DeviceStatusResponse extends DeviceResponse {

    byte type;

    byte[] csn;

    byte[] ksn;

    byte flags;

    byte[] pidNums;

    private Integer capabilities;

    final DeviceTypeResolver2 parser = new DeviceTypeResolver2();

    /**
     * 是否支持某个名头
     * 
     * @param i
     *            比特位
     */
    final boolean hasCapability(int i) {
        if (capabilities == null) {
            throw new UnsupportedOperationException("hardware not support this method yet!");
        }
        // Numbered as in DeviceInfoResponse: i = 1 tests 0x80 and i = 8 tests 0x01. Null
        // capabilities throw.
        return 1 == ((capabilities >> (8 - i)) & 1);
    }

    public DeviceInfo toDeviceInfo() {
        return new DeviceInfoImpl2(this);
    }

}
