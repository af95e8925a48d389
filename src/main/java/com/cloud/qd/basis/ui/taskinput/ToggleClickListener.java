/*
 * Flips the flag stored for this row in the activity's rowCheckedMap and makes the adapter redraw.
 */
package com.cloud.qd.basis.ui.taskinput;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final TaskInputHolder	holder;

    ToggleClickListener(TaskInputHolder taskInputHolder) {
        this.holder = taskInputHolder;
    }

    @Override
    public void onClick(View v) {
        // toggleLayout's tag holds the row index; a tag that is not numeric throws
        // NumberFormatException.
        int tag = Integer.valueOf(this.holder.toggleLayout.getTag().toString());

        // A missing entry counts as false, so the first tap on a row stores true.
        if (this.holder.owner.checkTableActivity.rowCheckedMap.get(tag) == null
                || !Boolean.valueOf((Boolean) this.holder.owner.checkTableActivity.rowCheckedMap.get(tag))) {

            this.holder.owner.checkTableActivity.rowCheckedMap.put(tag, true);

        } else {

            this.holder.owner.checkTableActivity.rowCheckedMap.put(tag, false);

        }

        this.holder.owner.notifyDataSetChanged();
    }
}
