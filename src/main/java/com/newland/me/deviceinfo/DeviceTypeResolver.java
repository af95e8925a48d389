/*
 * Matches product id bytes against a fixed list of tag constants and returns the first matching
 * DeviceType, or UNKNOWN. Converting a type back to bytes is not supported.
 */
package com.newland.me.deviceinfo;

import com.newland.mtype.DeviceType;
import com.newland.mtype.codes.CommandBytes;

import java.util.Arrays;

/**
 * Maps the pid bytes reported by the device to a {@link DeviceType}.
 */
public class DeviceTypeResolver {

    public Object resolveDeviceType(byte[] value, int pos, int len) {
        // Arrays.equals needs equal length and content, so a longer or shorter array matches no
        // tag. Tags are tried in order and the first match wins. A null value equals no non-null
        // tag, so it falls through to UNKNOWN.
        if(Arrays.equals(CommandBytes.TAG_0030, value)){
            return DeviceType.ME30;
        }else if(Arrays.equals(CommandBytes.TAG_0031, value)){
            return DeviceType.ME31;
        }else if(Arrays.equals(CommandBytes.TAG_0011, value)){
            return DeviceType.ME11;
        }else if(Arrays.equals(CommandBytes.TAG_817F, value)){
            return DeviceType.IM81;
	}else if(Arrays.equals(CommandBytes.TAG_2030, value)){
	    return DeviceType.ME30C;
	}else if(Arrays.equals(CommandBytes.TAG_1030, value)){
		return DeviceType.ME30S;
	}else if(Arrays.equals(CommandBytes.TAG_1031, value)){
		return DeviceType.ME31_NEW;
	}else if(Arrays.equals(CommandBytes.TAG_0015, value)){
		return DeviceType.ME15;
	}else if(Arrays.equals(CommandBytes.TAG_0900, value)){
		return DeviceType.N900;
	}
        return DeviceType.UNKNOWN;
    }

    /**
     * Always throws UnsupportedOperationException.
     */
    public byte[] encode(Object t) {
        throw new UnsupportedOperationException("not support this method!");
    }
}
