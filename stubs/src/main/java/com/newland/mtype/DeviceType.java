// Stands in for the device SDK's com.newland.mtype.DeviceType, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype;

public enum DeviceType {
	ME30, ME31, ME11, IM81, ME30C, ME30S, ME31_NEW, ME15, N900, UNKNOWN;
}
