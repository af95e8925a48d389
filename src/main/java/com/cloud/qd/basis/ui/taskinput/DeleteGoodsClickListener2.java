/*
 * Forwards a click on the row's reset button to the adapter's deleteGoods, passing the clicked
 * view.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

/**
 * 删除商品监听器
 */
class DeleteGoodsClickListener2 implements View.OnClickListener {
    final DetailViewHolder holder;

    DeleteGoodsClickListener2(DetailViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.holder.deleteGoods(v);
    }
}
