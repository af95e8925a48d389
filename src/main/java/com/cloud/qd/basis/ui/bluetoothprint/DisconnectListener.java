/*
 * Receives device disconnect events and reports them through the printer helper. The success and
 * failure checks are separate ifs, so an event for which both isSuccess and isFailed return true
 * shows both messages. getUIHandler returns null and supplies no handler.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import android.os.Handler;

import com.newland.mtype.ProcessDeviceEvent;
import com.newland.mtype.event.ProgressHandler;

class DisconnectListener implements ProgressHandler<ProcessDeviceEvent> {
    final BluetoothPrinterHelper printer;

    DisconnectListener(BluetoothPrinterHelper bluetoothPrinterHelper) {
        this.printer = bluetoothPrinterHelper;
    }

    @Override
    public Handler getUIHandler() {
        return null;
    }

    @Override
    public void onEvent(ProcessDeviceEvent event, Handler handler) {
        if (event.isSuccess()) {
            printer.showMessage("设备被客户主动断开！");
        }
        if (event.isFailed()) {
            printer.showMessage("设备链接异常断开！");
        }
    }
}
