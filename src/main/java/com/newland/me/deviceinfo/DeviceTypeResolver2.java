/*
 * Maps a PID byte array to a DeviceType by comparing the whole array against known PID constants
 * in turn, returning UNKNOWN when none match. The reverse mapping is not supported.
 */
package com.newland.me.deviceinfo;

import com.newland.mtype.DeviceType;
import com.newland.mtype.constants.DevicePids;

import java.util.Arrays;

/**
 * DeviceInfo解析类，处理{@link com.newland.mtype.DeviceInfo#getPID()}的pid字节数组，返回DeviceType
 */
public class DeviceTypeResolver2 {

	/**
	 * 判断设备pid返回标准设备类型
	 * 
	 */
	public Object parseDeviceType(byte[] input, int off, int len){
		// Arrays.equals needs equal length and equal content across the full array. The first
		// matching constant wins.
		if (Arrays.equals(DevicePids.PID_ME30, input)) {
			return DeviceType.ME30;
		}else if(Arrays.equals(DevicePids.PID_ME31, input)){
			return DeviceType.ME31;
		}else if(Arrays.equals(DevicePids.PID_ME11, input)){
			return DeviceType.ME11;
		}else if(Arrays.equals(DevicePids.PID_IM81,input)){
			return DeviceType.IM81;
		}else if(Arrays.equals(DevicePids.PID_ME30C,input)){
			return DeviceType.ME30C;
		}else if(Arrays.equals(DevicePids.PID_ME30S, input)){
			return DeviceType.ME30S;
		}else if(Arrays.equals(DevicePids.PID_ME31_NEW, input)){
			return DeviceType.ME31_NEW;
		}
		return DeviceType.UNKNOWN;
	}

	public byte[] toBytes(Object type) {
		// Always throws, so callers cannot convert a type back to bytes.
		throw new UnsupportedOperationException("not support this method!");
	}

}
