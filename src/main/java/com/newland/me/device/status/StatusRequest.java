/*
 * Parameterless status request; constructing it sets no fields of its own.
 */
package com.newland.me.device.status;

import com.newland.mtypex.conn.BaseChannel;

/**
 * @Description:获取设备状态
 * 
 */
public class StatusRequest extends BaseChannel {

	public StatusRequest(){
	}
}
