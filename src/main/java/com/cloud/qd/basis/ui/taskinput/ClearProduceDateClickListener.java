/*
 * Clears a goods row's production date: the clear icon is hidden, the date text is emptied and the
 * matching entity field is emptied.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

import com.cloud.qd.basis.datainfo.entity.BakDlyEntity;

class ClearProduceDateClickListener implements View.OnClickListener {
    final GoodsRowHolder holder;

    ClearProduceDateClickListener(GoodsRowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 点击清空生产日期
        holder.pickIcon.setVisibility(View.INVISIBLE);
        holder.produceTime.setText("");
        // The clicked view's tag holds the entity's index in parent.entities, so the icon's tag
        // must be set to an Integer before any click.
        int sn = (Integer) v.getTag();
        ((BakDlyEntity) holder.parent.entities.elementAt(sn))
                .setDatetime_produce("");
    }
}
