/*
 * Reply holding one printer result, exposed through a getter with no setter in this class.
 */
package com.newland.me.printer;

import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtypex.response.CommandResponse;

/**
 * 基础Printer,应答
 */
public class PrinterResultReply extends CommandResponse {

    private PrinterResult result;

    public PrinterResult getResult() {
        return result;
    }
}
