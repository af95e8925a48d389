/*
 * Status response holding one printer result, exposed read-only through a single getter.
 */
package com.newland.me.printer;

import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtypex.response.CommandResponse;

/**
 * 获取状态
 */
public class PrinterStatusResponse extends CommandResponse {

    private PrinterResult result;

    public PrinterResult getResult() {
        return result;
    }
}
