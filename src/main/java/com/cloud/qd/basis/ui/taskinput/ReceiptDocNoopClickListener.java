/*
 * Dialog click listener for the receipt document whose onClick does nothing, for buttons that need
 * a listener but no action of their own.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

// 弹窗占位点击监听：不做任何处理
class ReceiptDocNoopClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    Activity_receiptDoc activity;

    ReceiptDocNoopClickListener(Activity_receiptDoc activity) {
        this.activity = activity;
    }
}
