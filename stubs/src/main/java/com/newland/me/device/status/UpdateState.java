// Stands in for the device SDK's com.newland.me.device.status.UpdateState, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.me.device.status;

public enum UpdateState {
	START, UPDATING, END;
}
