/*
 * Holds a line spacing value under the fixed code 0x45, stored without any range check.
 */
package com.newland.me.printer2;

import com.newland.mtypex.command.DeviceCommand;

public class LineSpacingCommand extends DeviceCommand {

    private byte code = 0x45;
    private int spacing;

    public LineSpacingCommand(int spacing) {
        super();
        this.spacing = spacing;
    }
}
