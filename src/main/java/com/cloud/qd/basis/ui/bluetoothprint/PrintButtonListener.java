/*
 * On each click, prints through Print6 using the activity's deviceAddress as read at the moment of
 * the click.
 */
package com.cloud.qd.basis.ui.bluetoothprint;

import android.view.View;

class PrintButtonListener implements View.OnClickListener {
    final BlueToothESCActivity activity;

    PrintButtonListener(BlueToothESCActivity blueToothESCActivity) {
        this.activity = blueToothESCActivity;
    }

    public void onClick(View view) {
        activity.Print6(this.activity.deviceAddress);
    }
}
