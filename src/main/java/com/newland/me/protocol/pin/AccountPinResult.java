/*
 * An event response that adds a retry count, read through one getter.
 */
package com.newland.me.protocol.pin;

import com.newland.mtypex.response.EventResponse;

public class AccountPinResult extends EventResponse {

	private int retryCount;

	public int getRetryCount() {
		return retryCount;
	}
}
