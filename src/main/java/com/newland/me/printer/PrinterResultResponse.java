/*
 * Response holding one printer result, which callers can only read through its getter.
 */
package com.newland.me.printer;

import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtypex.response.CommandResponse;

/**
 * 获取结果
 */
public class PrinterResultResponse extends CommandResponse {

    private PrinterResult result;

    public PrinterResult getResult() {
        return result;
    }
}
