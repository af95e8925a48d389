/*
 * Handles the print prompt for an order. The positive button opens a print screen chosen by a
 * stored setting, and every path then finishes the order screen.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.cloud.qd.basis.ui.bluetoothprint.BlueToothESCActivity;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectOrder;

class PrintChoiceListener5 implements android.content.DialogInterface.OnClickListener {

    final Activity_TaskInputOrderDetail detail;

    PrintChoiceListener5(Activity_TaskInputOrderDetail activity_taskInputOrderDetail) {
        detail = activity_taskInputOrderDetail;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int button) {
        Intent intent;
        switch (button) {
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // printway defaults to 0 when never saved. 0 opens the Bluetooth ESC print screen
                // with the whole order as an extra; any other value opens the order selection
                // screen with only the order number.
                int printway = detail.globalInfo.getContext()
                        .getSharedPreferences("onesunsoft",
                                Context.MODE_PRIVATE).getInt("printway", 0);
                if (printway == 0) {
                    intent = new Intent(detail, BlueToothESCActivity.class);
                    intent.putExtra("DlyNdxOrderEntity", detail.order);
                    detail.startActivity(intent);
                } else {
                    intent = new Intent(detail, Activity_selectOrder.class);
                    intent.putExtra("id", detail.order.getNumber());
                    detail.startActivity(intent);
                }
                break;
        }

        // Runs after the switch, so the neutral button, which only dismisses, also closes the
        // order screen.
        detail.finish();
    }
}
