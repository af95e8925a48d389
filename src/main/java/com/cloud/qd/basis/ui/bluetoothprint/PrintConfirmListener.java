package com.cloud.qd.basis.ui.bluetoothprint;

import android.content.DialogInterface;

class PrintConfirmListener implements DialogInterface.OnClickListener {
    final BlueToothESCActivity activity;

    PrintConfirmListener(BlueToothESCActivity blueToothESCActivity) {
        this.activity = blueToothESCActivity;
    }

    /**
     * The positive button starts printing, the neutral one dismisses the dialog,
     * and the negative one does nothing.
     */
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            case DialogInterface.BUTTON_POSITIVE:
                activity.gotoPrint();
                break;
        }
    }
}
