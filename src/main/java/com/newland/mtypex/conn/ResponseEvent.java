/*
 * Device event that carries a Response under a given event name, built with null for its
 * superclass's first argument.
 */
package com.newland.mtypex.conn;

import com.newland.mtype.event.AbstractDeviceEvent;
import com.newland.mtypex.core.Response;

public class ResponseEvent extends AbstractDeviceEvent {
	private Response response;

	public ResponseEvent(String eventName, Response response) {
		super(null, eventName);
		this.response = response;
	}

	public Response getResponse() {
		return response;
	}

}
