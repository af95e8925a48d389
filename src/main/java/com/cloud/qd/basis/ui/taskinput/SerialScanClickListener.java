/*
 * Opens CaptureActivity for a result with request code 0, passing goodIndex 0 and scantype 1. It
 * differs from ScanClickListener only in that scantype value.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.Intent;
import android.view.View;

import com.cloud.qd.basis.util.zxing.CaptureActivity;

class SerialScanClickListener
		implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("goodIndex", 0);
        intent.putExtra("scantype", 1);
        activity.startActivityForResult(intent, 0);
    }

    final Activity_barcodeList activity;

    SerialScanClickListener(Activity_barcodeList activity_barcodelist)
    {
        super();
        activity = activity_barcodelist;
    }
}
