/*
 * Cancel button of the deletion dialog: it only dismisses the dialog, and the entities and the
 * adapter are left unchanged.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final DeliveryOrderAdapter holder;

    DismissDialogClickListener(DeliveryOrderAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消删除
        dialog.dismiss();

    }
}
