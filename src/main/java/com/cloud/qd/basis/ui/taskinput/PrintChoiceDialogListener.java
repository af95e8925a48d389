/*
 * Handles the print prompt of the payment document screen. The positive button reads the int
 * "printway" from the "onesunsoft" shared preferences. When it is 0 or unset, BlueToothESCActivity
 * opens with the whole document; otherwise Activity_selectDraft opens with the document number.
 * The neutral button dismisses the dialog, and finish() runs after any button, including the ones
 * that start another screen.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.cloud.qd.basis.ui.bluetoothprint.BlueToothESCActivity;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectDraft;

class PrintChoiceDialogListener implements DialogInterface.OnClickListener {
    final Activity_payDoc activity;

    PrintChoiceDialogListener(Activity_payDoc activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            if (activity.context.getContext().getSharedPreferences("onesunsoft", Context.MODE_PRIVATE).getInt("printway", 0) == 0) {
                Intent intent = new Intent(activity, BlueToothESCActivity.class);
                intent.putExtra("DlyndxEntity", activity.document);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, Activity_selectDraft.class);
                intent.putExtra("id", activity.document.getNumber());
                activity.startActivity(intent);
                // This break leaves the switch early, the same as the break below, so finish()
                // still runs.
                break;
            }
            break;
        case DialogInterface.BUTTON_NEUTRAL:
            dialog.dismiss();
            break;
        }
        activity.finish();
    }
}
