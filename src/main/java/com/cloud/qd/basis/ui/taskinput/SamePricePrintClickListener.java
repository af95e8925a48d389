/*
 * Handles the print prompt for the same-price bill. The positive button chooses a print path from
 * the saved setting and opens it. Every button, positive or not, then finishes the activity.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cloud.qd.basis.ui.bluetoothprint.BlueToothESCActivity;
import com.cloud.qd.basis.ui.tasksearch.Activity_selectDraft;

class SamePricePrintClickListener implements DialogInterface.OnClickListener{
    final Activity_samePrice activity;
    SamePricePrintClickListener(Activity_samePrice act){
        activity= act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: //Positive
                SharedPreferences sp = activity.app.getContext().getSharedPreferences("onesunsoft", Activity.MODE_PRIVATE);
                // A missing "printway" key reads as 0, so Bluetooth printing is the default.
                int printway = sp.getInt("printway", 0);
                if (printway == 0) { // Bluetooth printing
                    Intent intentConn = new Intent(activity, BlueToothESCActivity.class);
                    // The Bluetooth screen receives the whole bill entity; the draft screen below
                    // receives only the bill number under "id".
                    intentConn.putExtra("DlyndxEntity", activity.dlyndxEntity);
                    activity.startActivity(intentConn);
                } else {
                    Intent intentConn = new Intent(activity, Activity_selectDraft.class);
                    intentConn.putExtra("id", activity.dlyndxEntity.getNumber());
                    activity.startActivity(intentConn);
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                // Falls through into default, which only breaks.
                dialog.dismiss();
            default:
                break;
        }

        // Runs after the switch, so the activity closes even right after starting a print screen.
        activity.finish();
    }
}
