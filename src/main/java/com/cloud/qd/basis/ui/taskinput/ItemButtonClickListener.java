/*
 * Forwards a click on a goods row's action label to the parent's listener, passing that label.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class ItemButtonClickListener implements View.OnClickListener {
    final GoodsRowHolder holder;

    ItemButtonClickListener(GoodsRowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.parent.listener.onListener(holder.actionLabel);
    }
}
