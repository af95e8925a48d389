/*
 * Forwards a click on a goods row's code field to the parent listener, passing the goodsCode view.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class PrimaryFieldClickListener implements View.OnClickListener {
    final GoodsRowHolder holder;

    PrimaryFieldClickListener(GoodsRowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 点击商品编号
        holder.parent.listener.onListener(holder.goodsCode);
    }
}
