// Stands in for the device SDK's com.newland.mtypex.conn.EventDispatcher, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtypex.conn;

import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.logging.Logger;
import com.newland.mtype.logging.LoggerFactory;

public class EventDispatcher {
	private static final EventDispatcher INSTANCE = new EventDispatcher();
	final Logger logger = LoggerFactory.getLogger(EventDispatcher.class);

	public static EventDispatcher getInstance() {
		return INSTANCE;
	}

	public void dispatchEvent(DeviceEvent event) {
	}
}
