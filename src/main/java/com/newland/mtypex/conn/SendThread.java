/*
 * Thread that sends a request's message over the owning context's channel and, when the request is
 * non-null, always stores a Response on it. Exceptions other than interruption flag the context to
 * close and record the error; an interrupt or a null result becomes an ErrorResponse wrapping a
 * NullPointerException.
 */
package com.newland.mtypex.conn;

import com.newland.mtypex.core.Response;

class SendThread extends Thread {
	final ConnectionContext owner;
	private final Request request;
	private ResponseListener callback;

	public SendThread(ConnectionContext owner, final Request request) {
		super();
		this.owner = owner;
		this.request = request;
		// With no event name, callback stays null and is passed as such to sendWithCallback.
		if (request.eventName != null) {
			this.callback = new ResponseCallback(this, owner, request);
		}
	}

	@Override
	public void run() {
		if (request != null) {
			Response response = null;
			try {
				if (owner.context.logger.isDebugEnabled()) {
					owner.context.logger.debug("start send innerMessage!");
				}
				response = owner.channel.sendWithCallback(request.message, callback, request.timeout);
				if (owner.context.logger.isDebugEnabled()) {
					owner.context.logger.debug("send innerMessage finished!");
				}
			} catch (InterruptedException e) {
				// do nothing
			} catch (Exception e) {
				owner.context.logger.error("send request meet error!,connection should be closed!", e);
				owner.shouldClose = true;
				owner.lastError = e;
				response = new ErrorResponse(owner.context, e);
			}
			if (response == null) {
				if (owner.context.logger.isDebugEnabled()) {
					owner.context.logger.debug("send innerMessage meet null response!");
				}
				response = new ErrorResponse(owner.context, new NullPointerException("send but return null response!"));
			}
			request.setResponse(response);
		}

	}
}
