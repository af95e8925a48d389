// Stands in for the device SDK's com.newland.mtypex.command.DeviceCommand, which the SDK copy names but lacks;
// only what the code uses.
package com.newland.mtypex.command;

public class DeviceCommand {
}
