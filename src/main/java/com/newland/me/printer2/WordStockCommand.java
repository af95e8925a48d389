/*
 * Holds a word stock type under the fixed code 0x44, stored as given without validation.
 */
package com.newland.me.printer2;

import com.newland.mtype.module.common.printer.WordStockType;
import com.newland.mtypex.command.DeviceCommand;

public class WordStockCommand extends DeviceCommand {

    private byte code = (byte) 0x44;
    private WordStockType wordStock;

    public WordStockCommand(WordStockType wordStock) {
        super();
        this.wordStock = wordStock;
    }

}
