/*
 * Declares a command type that carries no parameters of its own.
 */
package com.newland.me.deviceinfo;

import com.newland.mtypex.command.DeviceCommand;

public class EmptyCommand extends DeviceCommand {

}
