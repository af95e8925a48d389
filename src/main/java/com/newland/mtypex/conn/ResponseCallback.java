/*
 * Listener that turns a received Response into a ResponseEvent named after the request's event
 * name and hands it to the EventDispatcher singleton.
 */
package com.newland.mtypex.conn;

import com.newland.mtypex.core.Response;

class ResponseCallback implements ResponseListener {
	final SendThread sendThread;
	final ConnectionContext owner;
	final Request request;

	ResponseCallback(SendThread sendThread, ConnectionContext owner, Request request) {
		this.sendThread = sendThread;
		this.owner = owner;
		this.request = request;
	}

	@Override
	public void onResponse(Response response) {
		EventDispatcher.getInstance().dispatchEvent(new ResponseEvent(request.eventName, response));
	}
}
