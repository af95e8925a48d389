/*
 * Request wrapping a single Date, stored as the same mutable object the caller passed.
 */
package com.newland.me.device.status;

import com.newland.mtypex.conn.BaseChannel;

import java.util.Date;

public class DateRequest extends BaseChannel {

	private Date date;

	public DateRequest(Date date) {
		this.date = date;
	}

}
