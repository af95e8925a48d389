/*
 * Declares a command holding only the fixed code byte 'S'.
 */
package com.newland.me.printer2;

import com.newland.mtypex.command.DeviceCommand;

public class PrinterConfigCommand extends DeviceCommand {

   private byte commandCode = (byte) 'S';

}
