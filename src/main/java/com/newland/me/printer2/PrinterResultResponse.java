/*
 * Response type holding a PrinterResult, read through a Lombok getter.
 */
package com.newland.me.printer2;

import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtypex.response.DeviceResponse;

import lombok.Getter;

public class PrinterResultResponse extends DeviceResponse {

    @Getter
    private PrinterResult result;

}
