/*
 * Device interaction event that passes source device and message to AbstractDeviceEvent and keeps
 * the latest input as an int.
 */
package com.newland.mtype;

import com.newland.mtype.event.AbstractDeviceEvent;

/**
 * 设备处理交互事件对象
 * 
 */
public class InputEvent extends AbstractDeviceEvent {

	private int lastInput;

	public InputEvent(Device source, String message, int lastInput) {
		super(source, message);
		this.lastInput = lastInput;
	}

	/**
	 * 获取最新一次输入结果
	 * 
	 * @return 最新一次输入结果
	 */
	public int getLastInput() {
		return lastInput;
	}
}
