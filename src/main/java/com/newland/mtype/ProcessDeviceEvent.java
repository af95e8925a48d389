/*
 * Device process events whose state follows the constructor used: without a Throwable the state is
 * SUCCESS with a null exception, with one it is FAILED; the variants without a Device pass only
 * the event id.
 */
package com.newland.mtype;

import com.newland.mtype.event.AbstractProcessDeviceEvent;
import com.newland.mtype.event.AbstractProcessDeviceEvent.ProcessState;

/**
 * 设备处理事件，区分成功与失败
 */
public class ProcessDeviceEvent extends AbstractProcessDeviceEvent {

	public ProcessDeviceEvent(Device source, String eventId) {
		super(source, eventId, ProcessState.SUCCESS, null);
	}

	public ProcessDeviceEvent(Device source, String eventId,
			Throwable exception) {
		super(source, eventId, ProcessState.FAILED, exception);
	}

	public ProcessDeviceEvent(String eventId) {
		super(eventId, ProcessState.SUCCESS, null);
	}

	public ProcessDeviceEvent(String eventId, Throwable exception) {
		super(eventId, ProcessState.FAILED, exception);
	}
}
