/*
 * Opens CaptureActivity for a result with request code 0, passing goodIndex 0 and scantype 0.
 * SerialScanClickListener sends the same request with scantype 1, so only that extra tells the two
 * apart.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Intent;
import android.view.View;

import com.cloud.qd.basis.util.zxing.CaptureActivity;

class ScanClickListener
		implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("goodIndex", 0);
        intent.putExtra("scantype", 0);
        activity.startActivityForResult(intent, 0);
    }

    final Activity_barcodeList activity;

    ScanClickListener(Activity_barcodeList activity_barcodelist)
    {
        super();
        activity = activity_barcodelist;
    }
}
