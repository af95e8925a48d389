/*
 * Holds a printer density value.
 */
package com.newland.me.printer2;

import com.newland.mtypex.command.DeviceCommand;

public class DensityCommand extends DeviceCommand {

    private int density;

    public DensityCommand(int density) {
        // Only values above 0xFF are rejected, so 255 is kept and 256 throws
        // IllegalArgumentException.
        if (density > 0xFF) {
            throw new IllegalArgumentException("density should below to 0x0F!");
        }
        this.density = density;
    }

}
