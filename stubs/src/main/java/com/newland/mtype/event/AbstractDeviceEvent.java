// Stands in for the device SDK's com.newland.mtype.event.AbstractDeviceEvent, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.event;

import com.newland.mtype.Device;

public abstract class AbstractDeviceEvent implements DeviceEvent {
	private final Device source;
	private final String eventName;

	public AbstractDeviceEvent(Device source, String eventName) {
		this.source = source;
		this.eventName = eventName;
	}

	@Override
	public String getEventName() {
		return eventName;
	}
}
