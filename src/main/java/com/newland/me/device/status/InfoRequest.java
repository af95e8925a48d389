/*
 * Request with no fields; its no-argument constructor adds nothing beyond superclass construction.
 */
package com.newland.me.device.status;

import com.newland.mtypex.conn.BaseChannel;

/**
 * 设备时间查询请求
 */
public class InfoRequest extends BaseChannel {

	public InfoRequest(){
		
	}
}
