/*
 * Click handler for a row's delete button; it passes the clicked view to the row's adapter, which
 * asks for confirmation first.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class DeleteButtonListener implements View.OnClickListener {
    final GoodsViewHolder holder;
    DeleteButtonListener(GoodsViewHolder holder)
    {
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        holder.adapter.deleteGoods(view);

    }
}
