/*
 * Forwards a click on a goods row's name area to the parent listener, passing the row's rowLayout
 * view.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class SecondaryFieldClickListener implements View.OnClickListener {
    final GoodsRowHolder holder;

    SecondaryFieldClickListener(GoodsRowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 点击商品名称
        holder.parent.listener.onListener(holder.rowLayout);
    }
}
