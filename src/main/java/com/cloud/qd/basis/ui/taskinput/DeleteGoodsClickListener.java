/*
 * Forwards a tap on a row's delete button to the adapter's deleteGoods, passing the holder's
 * button rather than the clicked view.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class DeleteGoodsClickListener implements View.OnClickListener {
    final TaskInputHolder	holder;

    DeleteGoodsClickListener(TaskInputHolder taskInputHolder) {
        this.holder = taskInputHolder;
    }

    @Override
    public void onClick(View v) {
        this.holder.owner.deleteGoods(this.holder.deleteButton);
    }
}
