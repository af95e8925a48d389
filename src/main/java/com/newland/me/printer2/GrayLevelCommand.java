/*
 * Holds a gray level under the fixed code 0x42.
 */
package com.newland.me.printer2;

import com.newland.mtypex.command.DeviceCommand;

public class GrayLevelCommand extends DeviceCommand {
    
    private byte code = 0x42;
    private int level;
    
    public GrayLevelCommand(int level) {
        // Levels above 0x0F throw, so 15 is kept and 16 is rejected. Only the upper bound is
        // checked.
        if (level > 0x0F) {
            throw new IllegalArgumentException("density should below to 0x0F!");
        }
        this.level = level;
    }
    
}
