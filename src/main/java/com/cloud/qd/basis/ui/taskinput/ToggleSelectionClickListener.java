/*
 * Toggles one goods row's selected state. It flips the parent's checkedPositions entry for the
 * position held in unitLayout's tag, then redraws the list.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class ToggleSelectionClickListener implements View.OnClickListener {
    final GoodsRowHolder holder;

    ToggleSelectionClickListener(GoodsRowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int pos = Integer.valueOf(holder.unitLayout.getTag().toString());
        // A null entry is treated as false, so a row that was never toggled becomes true on its
        // first click.
        if (holder.parent.checkedPositions.get(pos) != null
                && Boolean
                .valueOf((Boolean) holder.parent.checkedPositions.get(pos)) == true) {
            holder.parent.checkedPositions.put(pos, false);
        } else {
            holder.parent.checkedPositions.put(pos, true);
        }
        holder.parent.notifyDataSetChanged();
    }
}
