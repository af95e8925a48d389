// Stands in for the device SDK's com.newland.mtypex.conn.ErrorResponse, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtypex.conn;

import com.newland.mtypex.core.Response;

public class ErrorResponse extends Response {
	public ErrorResponse(ConnectionContext context, Throwable error) {
	}
}
