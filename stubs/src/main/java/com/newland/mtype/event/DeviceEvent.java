// Stands in for the device SDK's com.newland.mtype.event.DeviceEvent, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.event;

public interface DeviceEvent {
	String getEventName();
}
