/*
 * Response type holding a PrinterStatus, read through a Lombok getter.
 */
package com.newland.me.printer2;

import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtypex.response.DeviceResponse;

import lombok.Getter;

public class PrinterStatusResponse extends DeviceResponse {

    @Getter
    private PrinterStatus status;

}
