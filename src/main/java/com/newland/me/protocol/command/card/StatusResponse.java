/*
 * Exposes the integer status of a status response through a getter.
 */
package com.newland.me.protocol.command.card;

import com.newland.mtypex.response.BaseStatusResponse;

public class StatusResponse extends BaseStatusResponse {

	private int status;

	public int getStatus() {
		return status;
	}
}
