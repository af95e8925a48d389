/*
 * Disconnects the shared static deviceController if one exists, clears it and reports the outcome
 * through the printer helper.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

class DisconnectRunnable implements Runnable {
    final BluetoothPrinterHelper printer;

    DisconnectRunnable(BluetoothPrinterHelper bluetoothPrinterHelper) {
        this.printer = bluetoothPrinterHelper;
    }

    public void run() {
        try {
            if (BluetoothPrinterHelper.deviceController != null) {
                BluetoothPrinterHelper.deviceController.disconnect();
                // The field is cleared only after disconnect returns normally. If disconnect
                // throws, the controller stays set and the failure message is shown.
                BluetoothPrinterHelper.deviceController = null;
                printer.showMessage("设备断开成功...");
            }
        } catch (Exception e) {
            printer.showMessage("设备断开异常:");
        }
    }
}
