/*
 * Clears the production date of an order detail row: the clear icon is removed from layout, the
 * date field is emptied and the entity's date is emptied.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

import com.cloud.qd.basis.datainfo.entity.BakDlyOrderEntity;

class DateClearIconClickListener implements View.OnClickListener {
    final DetailViewHolder holder;

    DateClearIconClickListener(DetailViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 点击清空生产日期
        holder.dateClearIcon.setVisibility(View.GONE);
        holder.dateField.setText("");
        // The icon's tag must hold the Integer index of the row's entity in the adapter's entity
        // list.
        int sn = (Integer) v.getTag();
        ((BakDlyOrderEntity) holder.holder.entities.elementAt(sn))
                .setDatetime_produce("");
    }
}
