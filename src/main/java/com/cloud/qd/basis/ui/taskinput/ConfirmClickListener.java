/*
 * Returns the listed entities and the scan type to the caller as RESULT_OK extras "ptypelist" and
 * "scanType", then closes the activity through exit.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmClickListener
		implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        Intent intent = new Intent();
        // Scan type 2 is reported as 0, the mode it shares with 0 in the lookup and the list.
        if(activity.scanType == 2)
            activity.scanType = 0;
        intent.putExtra("ptypelist", activity.entities);
        intent.putExtra("scanType", activity.scanType);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.exit();
    }

    final Activity_barcodeList activity;

    ConfirmClickListener(Activity_barcodeList activity_barcodelist)
    {
        super();
        activity = activity_barcodelist;
    }
}
