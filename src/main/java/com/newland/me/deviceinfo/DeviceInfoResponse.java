/*
 * Holds the decoded device information fields, package-private so DeviceInfoImpl reads them
 * directly, and wraps itself in that view on request.
 */
package com.newland.me.deviceinfo;

import com.newland.mtype.DeviceInfo;
import com.newland.mtypex.response.DeviceResponse;

public class DeviceInfoResponse extends DeviceResponse {

    String appVer;
    String bootVersion;
    byte[] csn;
    byte[] pidNums;
    String sn;
    String udid;
    String vid;
    byte status;
    String customSN;
    String firmwareVer;
    private Integer capabilities;
    
    byte[] ksn;
    
    final DeviceTypeResolver parser = new DeviceTypeResolver();
    
    
    /**
     * Tests bit (8 - i): with capabilities 0x90, i = 1 and i = 4 give true and i = 2 gives false.
     * A null value throws instead of answering.
     */
    final boolean hasCapability(int i){
        if(capabilities == null){
            throw new UnsupportedOperationException("hardware not support this method yet!");
        }
        return 1==((capabilities >> (8 - i))&1);
    }

	public DeviceInfo toDeviceInfo() {
		return new DeviceInfoImpl(this);
	}
    
}
