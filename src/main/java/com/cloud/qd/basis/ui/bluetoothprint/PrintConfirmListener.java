package com.cloud.qd.basis.ui.bluetoothprint;

import android.content.DialogInterface;

class PrintConfirmListener implements DialogInterface.OnClickListener {
    final BlueToothESCActivity activity;

    PrintConfirmListener(BlueToothESCActivity blueToothESCActivity) {
        this.activity = blueToothESCActivity;
    }

    /**
     * -1 starts printing, -3 dismisses the dialog, and -2 does nothing.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case -3:
                dialogInterface.dismiss();
                break;
            case -2:
                break;
            case -1:
                activity.gotoPrint();
                break;
        }
    }
}
