// Stands in for the device SDK's com.newland.mtype.event.AbstractProcessDeviceEvent, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtype.event;

import com.newland.mtype.Device;

public abstract class AbstractProcessDeviceEvent extends AbstractDeviceEvent {
	public enum ProcessState {
		SUCCESS, FAILED
	}

	private final ProcessState state;
	private final Throwable exception;

	public AbstractProcessDeviceEvent(Device source, String eventName, ProcessState state, Throwable exception) {
		super(source, eventName);
		this.state = state;
		this.exception = exception;
	}

	public AbstractProcessDeviceEvent(String eventName, ProcessState state, Throwable exception) {
		this(null, eventName, state, exception);
	}

	public boolean isSuccess() {
		return state == ProcessState.SUCCESS;
	}

	public boolean isFailed() {
		return state == ProcessState.FAILED;
	}

	public Throwable getException() {
		return exception;
	}
}
