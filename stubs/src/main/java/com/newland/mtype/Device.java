// Stands in for the device SDK's com.newland.mtype.Device, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype;

public interface Device {
	void destroy();
}
