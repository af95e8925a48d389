/*
 * Toggles whether one detail row is expanded. It flips the adapter's checkedPositions entry for
 * the position stored in the footer's tag, then refreshes the list.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class ToggleRowClickListener implements View.OnClickListener {
    final DetailViewHolder holder;

    ToggleRowClickListener(DetailViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int pos = Integer.valueOf(holder.footerLayout.getTag().toString());
        // A missing entry counts as not expanded, so the first click on a position stores true and
        // the second stores false.
        if (holder.holder.checkedPositions.get(pos) != null
                && Boolean
                .valueOf((Boolean) holder.holder.checkedPositions.get(pos)) == true) {
            holder.holder.checkedPositions.put(pos, false);
        } else {
            holder.holder.checkedPositions.put(pos, true);
        }
        holder.holder.notifyDataSetChanged();
    }
}
