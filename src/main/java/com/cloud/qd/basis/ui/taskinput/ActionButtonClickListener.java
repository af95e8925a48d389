/*
 * Forwards a click on a detail row's action button to the owning adapter's activity, passing that
 * button to its onListener callback.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class ActionButtonClickListener implements View.OnClickListener {
    final DetailViewHolder holder;

    ActionButtonClickListener(DetailViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.holder.activity.onListener(holder.actionButton);
    }
}
