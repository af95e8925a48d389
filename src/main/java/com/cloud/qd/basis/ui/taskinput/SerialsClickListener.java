/*
 * Passes a click on a goods row's serials control to the parent's showSerials, along with the
 * clicked view.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class SerialsClickListener implements View.OnClickListener {
    final GoodsRowHolder holder;

    SerialsClickListener(GoodsRowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.parent.showSerials(v);
    }
}
