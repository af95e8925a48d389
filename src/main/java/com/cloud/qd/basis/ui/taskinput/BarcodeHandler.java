/*
 * Queues a lookup for barcodes posted to the activity's handler. Each message's "barcode" string
 * array becomes a new BarcodeLookupTask appended to activity.rows, where TaskQueueThread starts it
 * later.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.os.Handler;
import android.os.Message;

import com.cloud.qd.basis.R;
import com.cloud.qd.basis.common.dialog.DialogUtils;

class BarcodeHandler extends Handler
{

    final Activity_barcodeList activity;

    BarcodeHandler(Activity_barcodeList activity_barcodelist)
    {
        super();
        activity = activity_barcodelist;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Once 100 entities are listed, nothing is queued and only a toast appears.
        if (activity.entities.size() < 100)
        {
            String[] strs = message.getData().getStringArray("barcode");
            BarcodeLookupTask barcodeLookupTask = new BarcodeLookupTask(activity); 
            barcodeLookupTask.barcodes=strs;
            activity.rows.add(barcodeLookupTask);
        }else
        {
        	DialogUtils.showToastLong(activity, R.string.ptypeMax);
        }
    }
}
