/*
 * Handles the receipt save confirmation: the positive button calls saveData, and the neutral
 * button closes the dialog.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

// 保存确认弹窗：保存 / 取消
class ReceiptDocSaveClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Unlike the neutral branch, this branch does not call dismiss itself.
                activity.saveData();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                dialog.dismiss();
                break;
            // Any other button returns without action.
            default:
                return;
        }
    }

    Activity_receiptDoc activity;

    ReceiptDocSaveClickListener(Activity_receiptDoc activity) {
        this.activity = activity;
    }
}
