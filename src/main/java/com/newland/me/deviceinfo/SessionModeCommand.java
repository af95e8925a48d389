/*
 * Holds a session mode number. The constructor is protected, so outside the package and its
 * subclasses the two factories supply mode 0 (default) or mode 1 (alternate).
 */
package com.newland.me.deviceinfo;

import com.newland.mtypex.command.DeviceCommand;

public class SessionModeCommand extends DeviceCommand {

	private int mode;

	protected SessionModeCommand(int mode) {
		this.mode = mode;
	}
	
	public static SessionModeCommand createDefault() {
		return new SessionModeCommand(0);
	}
	
	public static SessionModeCommand createAlternate() {
		return new SessionModeCommand(1);
	}
}
