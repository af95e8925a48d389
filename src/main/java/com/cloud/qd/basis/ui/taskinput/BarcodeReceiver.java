/*
 * Turns a broadcast's "barcode" string extra into a message and posts it to the activity's
 * handler, using the same "barcode" bundle key that BarcodeHandler reads.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

class BarcodeReceiver extends BroadcastReceiver
{
    final Activity_barcodeList activity;

    BarcodeReceiver(Activity_barcodeList activity_barcodelist)
    {
        super();
        activity = activity_barcodelist;
    }

    public void onReceive(Context context, Intent intent)
    {
        String s = intent.getStringExtra("barcode");
        Message message = new Message();
        Bundle bundle = new Bundle();
        // The single code is wrapped in an array because the handler side takes a list of codes.
        String as[] = {s};
        bundle.putStringArray("barcode", as);
        message.setData(bundle);
        activity.handler.sendMessage(message);
    }
}
