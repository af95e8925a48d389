/*
 * Response exposing a Date field that this class only reads through its getter.
 */
package com.newland.me.device.status;

import com.newland.mtypex.response.BaseResponse;

import java.util.Date;

public class DateResponse extends BaseResponse{
	private Date date;

	public Date getDate() {
		return date;
	}

}
