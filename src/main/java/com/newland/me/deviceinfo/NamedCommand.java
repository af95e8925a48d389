/*
 * Holds a one-byte type code together with a name string, both stored as given.
 */
package com.newland.me.deviceinfo;

import com.newland.mtypex.command.DeviceCommand;

public class NamedCommand extends DeviceCommand {

    private byte type;
    private String name;

    public NamedCommand(byte type, String name) {
        this.type = type;
        this.name = name;
    }

}
