/*
 * Confirm button of the deletion dialog. It hands the dialog's view to the activity. If that
 * leaves the adapter with no entities, it also notifies the activity with the list view.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.content.DialogInterface;
import android.view.View;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final DeliveryOrderAdapter holder;
    private final View dialogView;

    ConfirmDialogClickListener(DeliveryOrderAdapter holder, View dialogView) {
        this.holder = holder;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 确认删除
        holder.activity.onListener(dialogView);
        // The size check runs after the activity callback, so it sees the list as it stands after
        // the deletion.
        if (holder.entities.size() <= 0) {
            holder.activity.onListener(holder.listView);
        }
    }
}
