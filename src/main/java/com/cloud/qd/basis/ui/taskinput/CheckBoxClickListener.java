/*
 * Handles a click on a goods row's gift checkbox. In parent modes 2, 5, 6, 7 and 64, a box that is
 * now checked sets the row's price to zero and writes it into the entity. The parent listener is
 * notified on every click.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener {
    final GoodsRowHolder holder;

    CheckBoxClickListener(GoodsRowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        if ((holder.parent.mode == 6 || holder.parent.mode == 7
                || holder.parent.mode == 5 || holder.parent.mode == 2 || holder.parent.mode == 64)
                && cb.isChecked()) {
            // 最新单价
            int sn = (Integer) v.getTag();

            // The price text must read 0.0 before uiToEnity runs, so that the zero is what gets
            // copied into entity sn.
            holder.price.setText("0.0");
            holder.parent.uiToEnity(holder, holder.price, sn);
        }
        holder.parent.listener.onListener(holder.giftCheck);

    }
}
