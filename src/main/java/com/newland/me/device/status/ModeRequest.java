/*
 * Request carrying one integer mode; the constructor is protected, so code outside the package and
 * subclasses goes through createType1 (0x01) or createType2 (0x02).
 */
package com.newland.me.device.status;

import com.newland.mtypex.conn.BaseChannel;

/**
 * @Description:设备模式操作请求
 * 
 */
public class ModeRequest extends BaseChannel{

	private int mode;
	
	protected ModeRequest(int mode) {
		this.mode = mode;
	}
	
	public static ModeRequest createType1(){
		return new ModeRequest(0x01);
	}
	
	public static ModeRequest createType2(){
		return new ModeRequest(0x02);
	}
}
