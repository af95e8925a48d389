/*
 * Holds a paper feed type and a line count.
 */
package com.newland.me.printer2;

import com.newland.mtype.module.common.printer.ThrowType;
import com.newland.mtypex.command.DeviceCommand;

public class PaperThrowCommand extends DeviceCommand {

    private ThrowType throwType = ThrowType.BY_LINE;

    private int lineCount;

    public PaperThrowCommand(ThrowType type, int lineCount) {
        // The BY_LINE default is always replaced here, even by a null type.
        this.throwType = type;
        this.lineCount = lineCount;
    }
}
